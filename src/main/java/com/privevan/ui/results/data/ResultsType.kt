/*
 * Ranking kinds, each keyed by an integer code.
 */
package com.privevan.ui.results.data

enum class ResultsType(val value: Int) {
    POINTS(1),
    ELAPSED_TIME(2),
    COMPLETED_DATE(3);

    companion object {
        /**
         * first throws NoSuchElementException when no code matches.
         */
        fun getByValue(value: Int): ResultsType =
            values().first { it.value == value }
    }
}
