/*
 * Message-less exception with no fields; only its type sets it apart.
 */
package com.privevan.api

class WrongPasswordException : Exception()
