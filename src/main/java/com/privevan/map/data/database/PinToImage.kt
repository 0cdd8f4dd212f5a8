package com.privevan.map.data.database

import androidx.room.Entity

/**
 * The composite key stores each task-image pair once.
 */
@Entity(tableName = "PinToImage", primaryKeys = ["pinId","imageId"])
data class PinToImage(
    val pinId: Int,
    val imageId: Int
)
