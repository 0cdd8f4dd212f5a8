/*
 * Raised when rule JSON holds an unsupported block type, tag or structure.
 */
package com.privevan.ui.rules.domain

class UnknownFormatException(message: String) : Exception(message)
