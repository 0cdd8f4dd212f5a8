/*
 * Marker throwable with no message or behaviour of its own, signalling a forced update.
 */
package com.privevan.updates

class ForceUpdateError: Throwable()
