/*
 * Map pin for a scored point that always counts as complete, shows one fixed drawable, and never
 * allows play, whatever the user's location.
 */
package com.privevan.map.data

import android.location.Location
import com.privevan.R
import com.privevan.common.Pin

data class GspotPin(
        override val id: Int,
        override val latitude: Float,
        override val longitude: Float,
        override val points: Int) : Pin(id, latitude, longitude, points) {

    override val isComplete = true
    override val iconRes = R.drawable.ic_pin_gspot_pinned_visited

    override fun canPlay(userLocation: Location) = false
}
