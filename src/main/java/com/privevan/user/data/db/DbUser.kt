/*
 * Room entity for the Users table, keyed by an id given from outside, linking its image through
 * imageId.
 */
package com.privevan.user.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Users")
data class DbUser(
        @PrimaryKey(autoGenerate = false)
        val id: Int,
        val name: String,
        val surname: String,
        val email: String?,
        val hints: Int?,
        val isEmailValidated: Boolean,
        val isTester: Boolean,
        // -1 when the user has no image
        val imageId: Int
)
