/*
 * Reads global notifications straight from the API as an Observable. Unlike
 * NotificationRepository, it never writes the results to the database. clear disposes the
 * subscriptions held in subs.
 */
package com.privevan.ui.notifications.data

import com.privevan.common.base.RxSubscriber
import com.privevan.common.base.repository.BaseRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.ui.notifications.data.api.NotificationApiDataSource
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class GlobalNotificationRepository(
        private val api: NotificationApiDataSource,
        private val db: NotificationsDbDataSource
) : BaseRepository,
    CachingRepository,
    RxSubscriber {

    override val subs = CompositeDisposable()

    /**
     * The class inherits init from more than one interface, so Kotlin requires an override; the
     * qualified super call picks BaseRepository's version.
     */
    override fun init() {
        super<BaseRepository>.init()
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    override fun clear() {
        subs.clear()
    }

    /**
     * beforeId is forwarded as lastId for paging, and markAsRead is fixed to false. The API result
     * is turned into an Observable without being saved.
     */
    fun loadLatestNotifications(beforeId: Int? = null): Observable<List<Notification>> =
            api.getNotifications(
                    isGlobal = true,
                    markAsRead = false,
                    lastId = beforeId
            ).toObservable()
}
