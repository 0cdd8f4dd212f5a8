/*
 * Map pin for one speed sample, never complete, whose icon turns red when the speed is over the
 * limit. Its marker uses the base Pin helpers for position, icon and anchor, and stores this pin
 * as Gson JSON in the snippet.
 */
package com.privevan.map.data

import com.androidmapsextensions.MarkerOptions
import com.google.gson.Gson
import com.privevan.R
import com.privevan.common.Pin

data class SpeedingPin(
        @Transient override val latitude: Float,
        @Transient override val longitude: Float,
        var speed: Float,
        var speedLimit: Int,
        var ts: Int? = null,
        @Transient override val id: Int
) : Pin(id, latitude, longitude, 0) {

    override val isComplete = false
    override val iconRes: Int
        get() = if(speedLimit < speed.toInt()) {
            R.drawable.ic_speeding_red
        } else {
            R.drawable.ic_speeding_green
        }


    override fun getMarkerOptions(): MarkerOptions {
        val (anchorX, anchorY) = anchor()
        return MarkerOptions()
                .position(latLng())
                .icon(icon(iconRes))
                .snippet(Gson().toJson(this))
                .anchor(anchorX, anchorY)
                .zIndex(1f)
    }
}
