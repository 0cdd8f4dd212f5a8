/*
 * Status codes for stored locations, and conversion of an Android Location into a new PostLocation
 * row.
 */
@file:JvmName("PostLocationKt")

package com.privevan.location.data.db

import android.location.Location

const val STATUS_ADDED = 1
const val STATUS_UPLOADING = 2
const val STATUS_SUCCESS = 3

/**
 * Location.time is in milliseconds, so 12345 ms becomes 12 s; altitude and accuracy lose their
 * fractions.
 */
fun Location.toPostLocation(): PostLocation =
        PostLocation(
                latitude = latitude,
                longitude = longitude,
                altitude = altitude.toInt(),
                bearing = bearing,
                timestampSeconds = time / 1000,
                accuracy = accuracy.toInt(),
                status = STATUS_ADDED
        )
