/*
 * Keeps personal notifications in the local database and serves pages from it. When a page comes
 * back short, it fills the gap from the API and writes each API batch back to the database. Data
 * is refreshed on app resume and on NotificationsUpdated websocket messages. clear undoes all of
 * this and empties the table.
 */
package com.privevan.ui.notifications.data

import androidx.lifecycle.Lifecycle

import com.privevan.common.base.repository.BaseRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.ui.notifications.data.api.NotificationApiDataSource
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class NotificationRepository(
        override val appLifecycle: Lifecycle,
        private val api: NotificationApiDataSource,
        private val db: NotificationsDbDataSource,
        override val webSocketClient: WebSocketClient
) : BaseRepository,
    CachingRepository,
    RefreshOnResumeRepository,
    WebSocketRepository {

    /**
     * The page number is multiplied by this to get a cumulative row limit, so page 3 reads up to
     * 60 rows.
     */
    private val PAGE_SIZE = 20

    override val subs = CompositeDisposable()

    override var isRefreshing = false

    /**
     * Runs the interface setup during construction, so callers never need to call init themselves.
     */
    init {
        init()
    }

    override fun init() {
        super<RefreshOnResumeRepository>.init()
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    /**
     * A resume refresh reloads personal notifications only, without marking them read.
     */
    override fun refreshDataFromApi(): Observable<*> =
            loadLatestNotifications(
                    isGlobal = false,
                    markAsRead = false
            )

    /**
     * blockingAwait holds the calling thread until the deletion finishes, so the table is empty
     * once clear returns.
     */
    override fun clear() {

        // Stop observing the app lifecycle
        appLifecycle.removeObserver(this)

        // Clear rx-bindings and running jobs
        subs.clear()

        // Clear the database
        db.deleteAll().blockingAwait()
    }

    /**
     * fetchMoreIfNeeded runs on each database emission, before the switch to the main thread. For
     * example, page 2 asks for 40 rows. If only 25 arrive, an API load starts from the id of the
     * 25th row.
     */
    fun fetchNotifications(page: Int = 1, isGlobal: Boolean, markAsRead: Boolean) =
            db.getNotifications(page * PAGE_SIZE)
                .doOnNext { notifications ->
                    fetchMoreIfNeeded(notifications, page * PAGE_SIZE, isGlobal, markAsRead)
                }
                .observeOn(AndroidSchedulers.mainThread())

    /**
     * Each API batch is saved to the database as a side effect, and the caller still receives the
     * same list.
     */
    fun loadLatestNotifications(isGlobal: Boolean, markAsRead: Boolean, beforeId: Int? = null): Observable<List<Notification>> =
            api.getNotifications(
                    isGlobal = isGlobal,
                    markAsRead = markAsRead,
                    lastId = beforeId
            ).toObservable()
                .doOnNext(::saveNotificationsToDb)

    /**
     * The super call keeps the base websocket handling. Only NotificationsUpdated triggers a
     * refresh here.
     */
    override fun onWsMessage(message: WebSocketMessage) {
        super.onWsMessage(message)

        when(message) {
            WebSocketMessage.NotificationsUpdated -> refresh()
            else -> Unit
        }
    }

    /**
     * An empty list returns at lastOrNull, so an empty database never starts a fetch from this
     * path.
     */
    private fun fetchMoreIfNeeded(notifications: List<Notification>, limit: Int, isGlobal: Boolean, markAsRead: Boolean) {

        // Nothing to do if the database already holds enough items
        if(notifications.size >= limit) return

        // Let's get the id of the last item
        val lastId = notifications.lastOrNull()?.id ?: return

        // Fetch next set of notifications
        loadLatestNotifications(isGlobal, markAsRead, beforeId = lastId)
            .fireAndForget()
    }

    /**
     * The insert runs detached from the caller's stream and is not awaited.
     */
    private fun saveNotificationsToDb(notifications: List<Notification>) {
        db.insertNotifications(notifications).fireAndForget()
    }
}
