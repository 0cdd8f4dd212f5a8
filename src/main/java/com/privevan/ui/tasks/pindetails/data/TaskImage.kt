package com.privevan.ui.tasks.pindetails.data

/**
 * Flat form of both API image types. Only one of them supplies isUsed.
 */
data class TaskImage(
    val id: Int,
    val width: Int,
    val height: Int,
    val small: String,
    val medium: String,
    val large: String,
    val original: String,
    val isUsed: Boolean
)
