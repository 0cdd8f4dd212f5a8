/*
 * Centres the camera on the middle of the markers' bounding box at a fixed zoom of 8 rather than
 * fitting the bounds. The list must not be empty, because LatLngBounds.Builder.build() throws when
 * no point was included.
 */
package com.privevan.ui.results.imagematch

import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds

fun List<MarkerOptions>.getCameraUpdate(): CameraUpdate {
    val builder = LatLngBounds.builder()
    forEach {
        builder.include(it.position)
    }
    return CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(builder.build().center, 8f))
}
