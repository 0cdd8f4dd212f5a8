package com.privevan.data.db

/**
 * Column copy of SprinterTask without its ignored dots; startTimeSeconds may be null.
 */
class DbSprinterTask(val id: Int,
                     val isFinished: Boolean,
                     val durationSeconds: Int,
                     val latitude: Float,
                     val longitude: Float,
                     val points: Int,
                     val pointsPerDot: Int,
                     val startTimeSeconds: Int?,
                     val radius: Int)
