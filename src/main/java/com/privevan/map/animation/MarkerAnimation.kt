package com.privevan.map.animation

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.androidmapsextensions.Marker
import com.google.android.gms.maps.model.LatLng

/**
 * Moves a marker smoothly to each new position, e.g. the tracker between two GPS fixes.
 */
class MarkerAnimation(private val marker: Marker) {

    private var animator: ValueAnimator? = null

    /**
     * A running move is stopped where it is and the marker slides from there. A bearing of exactly
     * 0 means no bearing and leaves the rotation as it is.
     */
    fun animateMarker(bearing: Float, latLng: LatLng) {
        animator?.cancel()

        val start = marker.position
        if (bearing != 0f) {
            marker.rotation = bearing
        }

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_MS
            interpolator = LinearInterpolator()
            addUpdateListener {
                val fraction = it.animatedFraction
                marker.position = LatLng(
                    start.latitude + (latLng.latitude - start.latitude) * fraction,
                    start.longitude + (latLng.longitude - start.longitude) * fraction
                )
            }
            start()
        }
    }

    companion object {
        private const val DURATION_MS = 1000L
    }
}
