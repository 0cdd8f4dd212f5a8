/*
 * Action status with a fixed integer code; getByValue returns null for unknown codes.
 */
package com.privevan.ui.tasks.pindetails.data

enum class ActionStatus(val value: Int) {
    IN_PROGRESS(1),
    ERROR(2),
    FAILURE(3),
    SUCCESS(4);

    companion object {
        fun getByValue(value: Int) = values().find { it.value == value }
    }
}
