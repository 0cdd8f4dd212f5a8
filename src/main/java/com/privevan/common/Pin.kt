/*
 * Base map pin with float coordinates and a points value. It builds and refreshes map markers from
 * anchor() and icon(). icon() renders a vector drawable into a bitmap through App.context().
 * Subclasses supply the icon resource and completion state. By default a pin is playable when the
 * user is within 30 of it, as judged by isWithin.
 */
package com.privevan.common

import android.location.Location
import androidx.room.Ignore
import com.androidmapsextensions.Marker
import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.privevan.App
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.location.isWithin
import timber.log.Timber

typealias GameId = Int
typealias VectorImageResId = Int

abstract class Pin(
    @Ignore open val id: GameId,
    @Ignore open val latitude: Float,
    @Ignore open val longitude: Float,
    @Ignore open val points: Int
) {
    abstract val iconRes: VectorImageResId
    abstract val isComplete: Boolean

    /**
     * Subclasses may override this to add conditions beyond distance.
     */
    open fun canPlay(userLocation: Location): Boolean = isClose(userLocation)

    open fun getMarkerOptions(): MarkerOptions {
        // The default anchor (0.5, 1.0) places the icon's bottom centre on the pin's position.
        val (anchorX, anchorY) = anchor()
        return MarkerOptions()
            .position(latLng())
            .icon(icon(iconRes))
            .anchor(anchorX, anchorY)
            .zIndex(1.0f)
    }

    fun updateMarker(marker: Marker?) {
        // A null marker is skipped by the safe calls. A NullPointerException thrown inside is only
        // logged at debug level.
        try {
            val (anchorX, anchorY) = anchor()
            marker?.setIcon(icon(iconRes))
            marker?.setAnchor(anchorX, anchorY)
        } catch (ex: NullPointerException) {
            Timber.d(ex)
        }
    }

    @Deprecated("Temporary solution to hide tasks from map")
    fun isHidden(): Boolean = latitude == .0f && longitude == .0f

    open fun isClose(userLocation: Location): Boolean = userLocation.isWithin(location, 30)

    fun latLng() = LatLng(latitude.toDouble(), longitude.toDouble())

    val location: Location
        get() = Location("").apply {
            latitude = this@Pin.latitude.toDouble()
            longitude = this@Pin.longitude.toDouble()
        }

    @SuppressWarnings("MagicNumber")
    open fun anchor(): Pair<Float, Float> = Pair(0.5f, 1.0f)

    open fun icon(iconResource: VectorImageResId): BitmapDescriptor {
        return BitmapDescriptorFactory
            .fromBitmap(
                bitmapFromVector(App.context(), iconResource)
            )
    }


}
