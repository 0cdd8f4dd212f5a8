package com.privevan.ui.tasks.golddigger.safe.domain

/**
 *
 * Safe lock business logic
 *
 * start & end String code remains immutable for the duration.
 * a new instance is created on each state change
 *
 * @param start String already guessed by the user, empty at the beginning
 * @param end String which user needs to guess
 */
data class SafeLock(
    val start: String,
    val end: String
) {

    /**
     * False on an empty end, so first() is never called on an empty string.
     */
    fun trySymbol(c: Char) = end.isNotEmpty() && end.first() == c

    /**
     * successfully guessing a symbol of the sequence shifts the end string
     *
     */
    fun shift(): SafeLock {
        if (end.isEmpty())
            throw IllegalArgumentException("Cannot shift, already guessed the code")
        // Moves one guessed symbol across, e.g. ("1", "23") becomes ("12", "3").
        return this.copy(start = start + end.first(), end = end.drop(1))
    }
}
