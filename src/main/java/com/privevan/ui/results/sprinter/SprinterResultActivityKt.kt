/*
 * Turns the sprinter result markers into the camera position used for the first map view.
 */
@file:JvmName("SprinterResultActivityKt")

package com.privevan.ui.results.sprinter

import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.privevan.api.pacman.struct.Game
import kotlin.Pair

/** Centers the camera on the bounds of all marker positions at a fixed zoom. */
fun List<Pair<MarkerOptions, Game>>.getCameraUpdate(): CameraUpdate {
    // The bounds grow to include every marker position; build fails when no point was included,
    // and the caller avoids this by returning early on an empty list.
    val bounds = LatLngBounds.builder().let {
        forEach { mark -> it.include(mark.first.position) }
        it.build()
    }
    return CameraUpdateFactory.newCameraPosition(
        CameraPosition.fromLatLngZoom(
            bounds.center, 8f
        )
    )
}
