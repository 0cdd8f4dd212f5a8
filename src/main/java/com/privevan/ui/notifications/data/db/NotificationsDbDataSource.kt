/*
 * Wraps NotificationDao so that every read and write runs on the RxJava io scheduler; each write
 * becomes a Completable that does nothing until it is subscribed.
 */
package com.privevan.ui.notifications.data.db

import com.privevan.ui.notifications.data.Notification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers

class NotificationsDbDataSource(
    private val dao: NotificationDao
) {

    @CheckReturnValue
    fun getNotifications(limit: Int) = dao.get(limit)
            .subscribeOn(Schedulers.io())!!

    /**
     * fromAction defers the blocking insert until subscription, and subscribeOn keeps it off the
     * main thread, where Room refuses to run queries.
     */
    @CheckReturnValue
    fun insertNotifications(notifications: List<Notification>) = Completable.fromAction {
        dao.insertAll(notifications)
    }.subscribeOn(Schedulers.io())!!

    @CheckReturnValue
    fun deleteAll() = Completable.fromAction {
        dao.deleteAll()
    }.subscribeOn(Schedulers.io())!!

    @CheckReturnValue
    fun markAsSeen(newestId: Int) = Completable.fromAction {
        dao.markAsSeen(newestId)
    }.subscribeOn(Schedulers.io())!!

}
