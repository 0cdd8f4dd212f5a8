/*
 * Maps the API notification struct to the Room entity. A null in any field other than section, url
 * or icon throws a NullPointerException.
 */
@file:JvmName("NotificationKt")

package com.privevan.ui.notifications.data

fun com.privevan.api.notifications.struct.Notification.toNotification() = Notification(
    id = id!!,
    timestamp = ts!!,
    type = type!!,
    typeId = typeId!!,
    section = section,
    isNew = isNew!!,
    prefix = prefix!!,
    text = text!!,
    suffix = suffix!!,
    url = url,
    icon = icon
)
