/*
 * Kinds of password input error; applyState shows text for three.
 */
package com.privevan.ui.profile.password

enum class PasswordInputError() {
    NONE,
    TOO_LONG,
    TOO_SHORT,
    DONT_MATCH,
    NO_NUMBERS,
    NO_SMALL_LETTERS,
    NO_BIG_LETTERS,
    UNKNOWN
}
