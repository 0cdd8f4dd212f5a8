/*
 * Room entity for the groupies table. Its id is a plain primary key with no autogeneration, so
 * each row keeps the id the caller supplies. The nullable media ids hold the row ids that
 * GroupieDao.insertTask gets when it inserts images and videos.
 */
package com.privevan.ui.tasks.groupie.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "groupies")
data class DbGroupie(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "type")
    val type: Int,
    @ColumnInfo(name = "status")
    val status: Int,
    @ColumnInfo(name = "isCompleted")
    val isCompleted: Boolean,
    @ColumnInfo(name = "points")
    val points: Int,
    @ColumnInfo(name = "text")
    val text: String,
    @ColumnInfo(name = "imageId")
    val imageId: Int?,
    @ColumnInfo(name = "videoId")
    val videoId: Int?,
    @ColumnInfo(name = "explanationImageId")
    val explanationImageId: Int?,
    @ColumnInfo(name = "explanationVideoId")
    val explanationVideoId: Int?,
    @ColumnInfo(name = "isNew")
    val isNew: Boolean,
    @ColumnInfo(name = "order")
    val order: Int = 0,
)
