/*
 * Throwable whose message is the given type string, created with no cause.
 */
package com.privevan

class LowMemoryHandledThrowable(type: String) : Throwable(type)
