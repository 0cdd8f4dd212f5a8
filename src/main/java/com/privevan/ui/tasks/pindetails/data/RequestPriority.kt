/*
 * Ranks requests from 0 (IMMEDIATELY) to 4 (AFTER_GAME). getByValue returns null for unmatched
 * ints.
 */
package com.privevan.ui.tasks.pindetails.data

enum class RequestPriority(val value: Int) {
    IMMEDIATELY(0),
    BEFORE_GAME(1),
    SOON(2),
    SOMETIME(3),
    AFTER_GAME(4);

    companion object {
        fun getByValue(value: Int): RequestPriority? {
            return RequestPriority.values().firstOrNull { it.value == value }
        }
    }
}
