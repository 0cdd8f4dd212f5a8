/*
 * Copies a SprinterTask's columns into a DbSprinterTask row, leaving its dots behind.
 */
@file:JvmName("DbSprinterTaskKt")

package com.privevan.data.db

fun SprinterTask.toDbSprinterTask() = DbSprinterTask(
        id,
        isFinished,
        durationSeconds,
        latitude,
        longitude,
        points,
        pointsPerDot,
        startTimeSeconds,
        radius
)
