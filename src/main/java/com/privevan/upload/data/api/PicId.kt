/*
 * Gson model holding the picture id read from the JSON field "id".
 */
package com.privevan.upload.data.api

import com.google.gson.annotations.SerializedName

data class PicId (
    @field:SerializedName("id") val id: Int
)
