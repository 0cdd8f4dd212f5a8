/*
 * Room entity stored in the rooms table, keyed by its string id, with a type and lastMessageId.
 */
package com.privevan.ui.chat.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rooms")
data class Room(
        @PrimaryKey
        val id: String,
        val type: String,

        @Suppress("DEPRECATION")
        @Deprecated(message = "Backend always return 0. Disregard this value")
        val lastMessageId: Int
)
