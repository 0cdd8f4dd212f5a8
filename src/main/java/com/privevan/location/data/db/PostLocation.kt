/*
 * Room entity for one stored location fix; an id of 0 lets Room assign a key on insert, and Gson
 * serializes timestampSeconds under the name ts.
 */
package com.privevan.location.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity
data class PostLocation(
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,
        val latitude: Double,
        val longitude: Double,
        val altitude: Int,
        val bearing: Float,
        @SerializedName("ts") val timestampSeconds: Long,
        val accuracy: Int,
        val status: Int
)
