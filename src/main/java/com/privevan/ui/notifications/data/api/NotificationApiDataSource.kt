/*
 * Fetches notifications from the server with a Get request and converts each returned item into a
 * Notification, emitted once as a Single.
 */
package com.privevan.ui.notifications.data.api

import com.privevan.api.notifications.Get
import com.privevan.ui.notifications.data.Notification
import com.privevan.ui.notifications.data.toNotification
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class NotificationApiDataSource {

    @CheckReturnValue
    fun getNotifications(isGlobal: Boolean, markAsRead: Boolean, lastId: Int? = null)
            : Single<List<Notification>> = Get().apply {
        this.lastId = lastId
        global = isGlobal
        // preserveNew is set only when markAsRead is false, so the two flags are always opposites.
        preserveNew = !markAsRead
    }.toSingle()
            .map { it.notifications }
            .map { list -> list.map { n -> n.toNotification() } }

}
