/*
 * Room entity for an image: its width, height and four size-variant strings. An id of 0 lets Room
 * generate the key on insert.
 */
package com.privevan.ui.tasks.groupie.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Image(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    val width: Int,
    val height: Int,
    val small: String,
    val medium: String,
    val large: String,
    val original: String,
)
