/*
 * Gson model of the notification payload; sectionData is read from "openSection".
 */
package com.privevan.ui.notifications.data.firebase

import com.google.gson.annotations.SerializedName

data class NotificationData(
    val eventId: Int,
    @SerializedName("openSection") val sectionData: SectionData?
)
