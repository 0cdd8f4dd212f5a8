/*
 * Holds the upload endpoint's JSON reply, mapping the server's field names onto properties that
 * may each be absent.
 */
package com.privevan.upload.data.api

import com.google.gson.annotations.SerializedName

data class UploadResponse(
        @SerializedName("error")
        val error: String?,
        @SerializedName("uploadError")
        val uploadError: String?,
        @SerializedName("uploadErrorNr")
        val uploadErrorNumber: Int?,
        @SerializedName("pic")
        val picId: PicId?
)
