/*
 * Outcomes of email validation that the email fragment maps to field error messages.
 */
package com.privevan.ui.profile.email

enum class EmailInputError {
    NO_ERROR,
    ALREADY_EXISTS,
    NOT_CHANGED,
    FORMAT,
    UNKNOWN
}
