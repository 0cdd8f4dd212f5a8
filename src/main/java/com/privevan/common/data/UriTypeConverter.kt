/*
 * Stores Uri columns as their string form and parses them back, keeping null as null.
 */
package com.privevan.common.data

import android.net.Uri

import androidx.room.TypeConverter

class UriTypeConverter {

    @TypeConverter
    fun toString(uri: Uri?) = uri?.toString()

    @TypeConverter
    fun fromString(string: String?) = string?.let { Uri.parse(it) }

}
