package com.privevan.ui.results.questiontask

import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.privevan.api.objects.struct.ItemQuestion

// Centers the camera on the bounds of all markers at a fixed zoom level.
fun List<Pair<MarkerOptions, ItemQuestion>>.getCameraUpdate(): CameraUpdate {
    // An empty list makes build() throw, so callers must pass at least one marker.
    val bounds = LatLngBounds.builder()
    // Only the center of these bounds is used; the zoom stays 8 however far apart markers lie.
    map { it.first.position }.forEach { bounds.include(it) }
    val latlngBounds = bounds.build()
    return CameraUpdateFactory
        .newCameraPosition(CameraPosition.fromLatLngZoom(latlngBounds.center, 8F))
}
