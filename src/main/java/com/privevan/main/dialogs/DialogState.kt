/*
 * Whether the extend-time dialog may be dismissed, plus the end time it was opened for.
 */
package com.privevan.main.dialogs

data class DialogState(
    val canDismiss: Boolean,
    val endTime: Int
)
