/*
 * Gson wrapper whose "ad" field holds the NotificationData payload.
 */
package com.privevan.ui.notifications.data.firebase

import com.google.gson.annotations.SerializedName

data class NotificationDataWrap(
        @SerializedName("ad") val ad: NotificationData
)
