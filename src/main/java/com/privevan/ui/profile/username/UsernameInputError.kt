/*
 * Lists the results a username input check can report, NO_ERROR included.
 */
package com.privevan.ui.profile.username

enum class UsernameInputError {
    NO_ERROR,
    TOO_LONG,
    TOO_SHORT,
    NOT_CHANGED,
    UNKNOWN
}
