package com.privevan.data.db

import com.privevan.api.pacman.struct.Game
import com.privevan.api.pacman.struct.Location

fun Game.toSprinterTask() : SprinterTask {
    val task = SprinterTask(id, finished, gameTime, location.latitude, location.longitude,
            points, pointsPerLocation, startTime, radius)
    // Dots are built after the task exists so that each one takes the task's id.
    task.dots = this@toSprinterTask.locations.map { loc: Location -> loc.toSprinterDot(task.id) }

    return task
}
