/*
 * A sprinter game shown as a map Pin, holding its game columns plus dots that Room loads through
 * the relation or toSprinterTask fills from an API Game. The icon, playability and score ceiling
 * come from the finished flag, start data, radius and dot count.
 */
package com.privevan.data.db

import android.location.Location
import androidx.room.Relation
import com.privevan.R
import com.privevan.api.pacman.struct.Game
import com.privevan.api.pacman.struct.Location as GameLocation
import com.privevan.common.Pin
import com.privevan.location.isWithin

data class SprinterTask(
        override val id: Int,
        val isFinished: Boolean,
        val durationSeconds: Int,
        override val latitude: Float,
        override val longitude: Float,
        override val points: Int,
        val pointsPerDot: Int,
        val startTimeSeconds: Int?,
        val radius: Int
): Pin(id, latitude, longitude, points) {
    /**
     * Stored in sprinter_dots and loaded with the game; pointsMax is 0 while it is empty.
     */
    @Relation(parentColumn = "id", entityColumn = "gameId")
    var dots: List<SprinterDot> = emptyList()

    override val iconRes: Int
        get() {
        // Completion is checked first, so a finished game shows the completed icon even if it also
        // counts as started.
        return when {
            isComplete ->  R.drawable.ic_pin_sprinter_pinned_completed
            isStarted -> R.drawable.ic_pin_sprinter_pinned_visited
            else -> R.drawable.ic_pin_sprinter_pinned_unvisited
        }
    }

    override fun canPlay(userLocation: Location): Boolean {
        // With radius 50, a user 300 units from the pin's location can play only when the game is
        // finished, through the 1000 limit.
        return userLocation.isWithin(location, radius)
                || (isComplete && isCloseToPlayAgain(userLocation))
    }

    private fun isCloseToPlayAgain(userLocation: Location): Boolean {
        return userLocation.isWithin(location, 1000)
    }

    override val isComplete: Boolean
        get() {
            return isFinished
        }

    val isStarted: Boolean
        get() {
            // Needs a start time and a nonzero pointsPerDot.
            return startTimeSeconds != null && pointsPerDot != 0
        }

    fun pointsMax(): Int {
        // For example, 12 dots at 5 pointsPerDot give 60.
        return dots.size * pointsPerDot
    }
}

fun Game.toSprinterTask() : SprinterTask {
    val task = SprinterTask(id, finished, gameTime, location.latitude, location.longitude,
            points, pointsPerLocation, startTime, radius)
    // Each dot takes the new task's id as its gameId, matching the relation's parentColumn.
    task.dots = this@toSprinterTask.locations.map { loc: GameLocation -> loc.toSprinterDot(task.id) }

    return task
}
