/*
 * An IOException subtype with no message or fields, so catching IOException also catches it.
 */
package com.privevan.common

import java.io.IOException

class CouldntAccessMediaException : IOException()
