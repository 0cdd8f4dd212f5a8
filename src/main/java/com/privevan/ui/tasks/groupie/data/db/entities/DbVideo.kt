/*
 * Room entity for the video table. Its imageId holds the thumbnail row id set by
 * GroupieDao.insertVideo, and a null dimension, url or imageId is stored as SQL NULL.
 */
package com.privevan.ui.tasks.groupie.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "video")
data class DbVideo(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "isReady")
    val isReady: Boolean,
    @ColumnInfo(name = "type")
    val type: Int,
    @ColumnInfo(name = "width")
    val width: Int?,
    @ColumnInfo(name = "height")
    val height: Int?,
    @ColumnInfo(name = "url")
    val url: String?,
    @ColumnInfo(name = "imageId")
    val imageId: Int?,
)
