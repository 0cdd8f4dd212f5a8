/*
 * Stores UUID columns as text. fromString throws IllegalArgumentException on text that is not a
 * UUID; null stays null.
 */
package com.privevan.common.data

import androidx.room.TypeConverter

import java.util.UUID

class UuidTypeConverter {
    @TypeConverter
    fun toString(uuid: UUID?) = uuid?.toString()
    @TypeConverter
    fun fromString(string: String?) = string?.let { UUID.fromString(it) }
}
