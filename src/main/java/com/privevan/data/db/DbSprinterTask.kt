package com.privevan.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The sprinter_games row of a SprinterTask, without its dots; startTimeSeconds may be null.
 */
@Entity(tableName = "sprinter_games")
class DbSprinterTask(@PrimaryKey val id: Int,
                     val isFinished: Boolean,
                     val durationSeconds: Int,
                     val latitude: Float,
                     val longitude: Float,
                     val points: Int,
                     val pointsPerDot: Int,
                     val startTimeSeconds: Int?,
                     val radius: Int)
