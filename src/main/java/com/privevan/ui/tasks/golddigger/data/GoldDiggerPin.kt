/*
 * A map pin for one gold digger task, carrying its ID, position, points, radius and status, with
 * its icon and completion flag derived from that status.
 */
package com.privevan.ui.tasks.golddigger.data

import com.privevan.R
import com.privevan.api.golddigger.struct.Task
import com.privevan.common.Pin

class GoldDiggerPin(
    override val id: Int,
    override val latitude: Float,
    override val longitude: Float,
    override val points: Int,
    val radius: Int,
    val status: Int
) : Pin(id, latitude, longitude, points) {

    /**
     * Not found, inside and close all share the unvisited icon, and only completed gets the
     * completed one. Any other status throws when the icon is read, not when the pin is built.
     */
    override val iconRes: Int
        get() = when (status) {
            Task.STATUS_NOT_FOUND -> R.drawable.ic_pin_gold_digger_pinned_unvisited
            Task.STATUS_INSIDE -> R.drawable.ic_pin_gold_digger_pinned_unvisited
            Task.STATUS_CLOSE -> R.drawable.ic_pin_gold_digger_pinned_unvisited
            Task.STATUS_COMPLETED -> R.drawable.ic_pin_gold_digger_pinned_completed
            else -> throw IllegalArgumentException("This status is unknown")
        }

    override val isComplete: Boolean
        get() = status == Task.STATUS_COMPLETED
}
