/*
 * A map pin for a safe whose icon and completion state follow the task's completion flag.
 */
package com.privevan.ui.tasks.treasure.treasureHunt

import androidx.annotation.DrawableRes
import com.privevan.R
import com.privevan.common.Pin

class SafePin(
    override val id: Int,
    override val latitude: Float,
    override val longitude: Float,
    private val isTaskComplete: Boolean
) : Pin(id, latitude, longitude, 0) {
    @get:DrawableRes
    override val iconRes: Int get() = when {
            isTaskComplete -> R.drawable.im_pin_safe_open
            else -> R.drawable.im_pin_safe_closed
    }

    override val isComplete: Boolean get() = isTaskComplete
}
