/*
 * Holds a player's feedback for a task, with optional comment, locations and picture id.
 */
package com.privevan.ui.user_feedback

import com.privevan.api.privevan.struct.Coordinates

data class PlayerFeedback(
    val taskId: Int,
    val comment: String?,
    val options: List<Int>,
    val exifLocation: Coordinates?,
    val userLocation: Coordinates?,
    val picTmpId: Int? = null
)
