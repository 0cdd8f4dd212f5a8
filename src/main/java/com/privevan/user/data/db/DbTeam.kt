/*
 * Room entity for the Teams table, keyed by an id given from outside, with members stored as user
 * ids.
 */
package com.privevan.user.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Teams")
data class DbTeam(
        @PrimaryKey(autoGenerate = false)
        val id: Int,
        val eventId: Int,
        val title: String,
        val imageId: Int,
        val userIds: List<Int>
)
