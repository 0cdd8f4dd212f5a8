/*
 * Gson model of the section to open; createTargetIntent checks sectionName against "home" and
 * "event".
 */
package com.privevan.ui.notifications.data.firebase

import com.google.gson.annotations.SerializedName

data class SectionData (
    @SerializedName("section") val sectionName: String,
    @SerializedName("typeId") val entityId: Int?,
    @SerializedName("roomId") val entityName: String?
)
