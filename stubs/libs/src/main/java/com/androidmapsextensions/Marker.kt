// Stand-in for android-maps-extensions' Marker (Google Maps needs Play services, absent here): a
// marker kept by the stand-in GoogleMap, holding its position, visibility, rotation, snippet, icon,
// anchor and data. Kotlin, so that both `marker.data` (get/set) and `marker.getData<T>()` work.
package com.androidmapsextensions

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

class Marker internal constructor(
    private val map: GoogleMap,
    position: LatLng,
    private var icon: BitmapDescriptor?,
    private var anchorU: Float,
    private var anchorV: Float,
    rotation: Float,
    val snippet: String?,
    data: Any?
) {
    var position: LatLng = position

    var isVisible: Boolean = true

    var rotation: Float = rotation

    /** The object given with MarkerOptions.data or set here. */
    @get:JvmName("getDataValue")
    var data: Any? = data

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): T = data as T

    fun setIcon(icon: BitmapDescriptor?) {
        this.icon = icon
    }

    fun setAnchor(anchorU: Float, anchorV: Float) {
        this.anchorU = anchorU
        this.anchorV = anchorV
    }

    /** Takes the marker off its map. */
    fun remove() {
        map.remove(this)
    }

    override fun toString(): String =
        "Marker{position=$position, visible=$isVisible, rotation=$rotation, icon=$icon, anchor=($anchorU, $anchorV), data=$data}"
}
