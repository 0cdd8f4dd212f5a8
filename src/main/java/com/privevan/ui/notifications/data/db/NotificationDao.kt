package com.privevan.ui.notifications.data.db

import com.privevan.ui.notifications.data.Notification
import io.reactivex.Observable

interface NotificationDao {

    /**
     * limit caps how many stored notifications each emitted list holds.
     */
    fun get(limit: Int): Observable<List<Notification>>

    fun insertAll(notifications: List<Notification>)

    fun deleteAll()

    fun markAsSeen(newestId: Int)

}
