/*
 * Maps an API Point to a GspotPin, zeroing missing coordinates and score.
 */
@file:JvmName("GspotPinKt")

package com.privevan.map.data

import com.privevan.api.hotcold.struct.Point

fun Point.toPin() =
        GspotPin(id, location?.latitude ?: 0f, location?.longitude ?: 0f, currentScore ?: 0)
