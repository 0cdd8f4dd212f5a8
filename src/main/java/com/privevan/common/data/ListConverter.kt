/*
 * Stores a List<Int> column as JSON text through Gson and reads it back: listOf(1, 2) is written
 * as [1,2], and a null list is written as the text null, which reads back as null.
 */
package com.privevan.common.data

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListConverter {

    @TypeConverter
    fun convertMapArr(list: List<Int>?): String = Gson().toJson(list)

    @TypeConverter
    fun toMappedItem(value: String): List<Int>? {

        val listType = object : TypeToken<List<Int>>() {}.type

        return Gson().fromJson(value, listType)
    }
}
