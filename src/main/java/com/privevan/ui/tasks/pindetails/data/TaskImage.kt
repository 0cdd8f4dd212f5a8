/*
 * Room entity, keyed by id, holding an image's size, four size-variant strings and an isUsed flag.
 */
package com.privevan.ui.tasks.pindetails.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TaskImage(
    @PrimaryKey
    val id: Int,
    val width: Int,
    val height: Int,
    val small: String,
    val medium: String,
    val large: String,
    val original: String,
    val isUsed: Boolean
)
