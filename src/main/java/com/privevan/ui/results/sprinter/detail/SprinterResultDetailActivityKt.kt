/*
 * Centers the camera on the middle of the box that holds every marker, at a fixed zoom of 17,
 * without fitting the box to the screen.
 */
@file:JvmName("SprinterResultDetailActivityKt")

package com.privevan.ui.results.sprinter.detail

import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds

fun List<MarkerOptions>.getCameraUpdate(): CameraUpdate {
    val boundsBuilder = LatLngBounds.builder()
    forEach { option ->
        boundsBuilder.include(option.position)
    }
    // The list must not be empty, because build() throws when no point was included.
    val bounds = boundsBuilder.build()
    return CameraUpdateFactory.newCameraPosition(
        CameraPosition.fromLatLngZoom(bounds.center, 17f))
}
