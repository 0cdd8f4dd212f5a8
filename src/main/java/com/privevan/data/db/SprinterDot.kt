/*
 * Room row for one dot of a sprinter game, tied by gameId to sprinter_games so that deleting or
 * re-keying a game cascades to its dots.
 */
package com.privevan.data.db

import android.location.Location
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "sprinter_dots",
        foreignKeys = [
            ForeignKey(entity = DbSprinterTask::class, parentColumns = ["id"], childColumns = ["gameId"],
                    onDelete = CASCADE, onUpdate = CASCADE, deferred = false)
        ])
data class SprinterDot(
        @PrimaryKey
        val id: Int,
        val gameId: Int,
        val latitude: Float,
        val longitude: Float,
        val isVisited: Boolean,

        @Ignore
        val location: Location
) {
    /**
     * Room can build rows with this constructor since location is ignored; it rebuilds the
     * Location from the stored latitude and longitude.
     */
    constructor(id: Int, gameId: Int, latitude: Float, longitude: Float, isVisited: Boolean)
            : this(id, gameId, latitude, longitude, isVisited,
            Location("").apply {
                this.latitude = latitude.toDouble()
                this.longitude = longitude.toDouble()
            })
}
