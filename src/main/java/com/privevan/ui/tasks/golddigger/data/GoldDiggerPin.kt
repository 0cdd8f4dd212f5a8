package com.privevan.ui.tasks.golddigger.data

import com.privevan.R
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
     * Statuses 0 to 2 share the unvisited icon, and 3 is the only completed one. Any other status
     * throws when this is read.
     */
    override val iconRes: Int
        get() = when (status) {
            0 -> R.drawable.ic_pin_gold_digger_pinned_unvisited
            1 -> R.drawable.ic_pin_gold_digger_pinned_unvisited
            2 -> R.drawable.ic_pin_gold_digger_pinned_unvisited
            3 -> R.drawable.ic_pin_gold_digger_pinned_completed
            else -> throw IllegalArgumentException("This status is unknown")
        }

    override val isComplete: Boolean
        get() = status == 3
}
