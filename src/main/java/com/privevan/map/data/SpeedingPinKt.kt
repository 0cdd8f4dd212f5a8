/*
 * Converts an API speeding location into a SpeedingPin with a caller-given id, turning missing
 * coordinates into 0,0.
 */
@file:JvmName("SpeedingPinKt")

package com.privevan.map.data

import com.privevan.api.speeding.struct.Location

fun Location.toPin(id: Int): SpeedingPin {
    return SpeedingPin(
            latitude = coordinates?.latitude ?: 0f,
            longitude = coordinates?.longitude ?: 0f,
            speed = speed,
            speedLimit = speedLimit,
            ts = ts,
            id = id
    )
}
