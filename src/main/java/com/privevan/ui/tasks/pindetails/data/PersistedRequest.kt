/*
 * Room entity that stores an API request as a method id, a serialized body, a status and a
 * priority.
 */
package com.privevan.ui.tasks.pindetails.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privevan.preferences.Preferences

@Entity
data class PersistedRequest(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val methodId: Int,
    val methodBody: String,
    val status: ActionStatus,
    val priority: RequestPriority,
    val eventId: Int? = Preferences.eventId
)
