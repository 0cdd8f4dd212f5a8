/*
 * Declares four status values, NONE, SENDING, SUCCESS and ERROR, with no behavior.
 */
package com.privevan.main

enum class ActionStatus { NONE, SENDING, SUCCESS, ERROR }
