/*
 * Maps an API location to a SprinterDot, taking its game id from the caller.
 */
@file:JvmName("SprinterDotKt")

package com.privevan.data.db

import com.privevan.api.pacman.struct.Location as PacmanLocation

fun PacmanLocation.toSprinterDot(gameId: Int) = SprinterDot(
        id,
        gameId,
        location.latitude,
        location.longitude,
        visited)
