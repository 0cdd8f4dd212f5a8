/*
 * Exception with no message or cause; only its type carries meaning.
 */
package com.privevan.api

class EmailFormatException: Exception()
