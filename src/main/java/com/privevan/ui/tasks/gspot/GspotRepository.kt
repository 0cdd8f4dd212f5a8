/*
 * Caches the completed points and the latest live update, filling them from the API and from
 * websocket messages. `refreshDataFromApi` fetches completed points on the io scheduler, stores
 * the total, and pushes the list into `completedGspotsSubject` on the main thread.
 * `getCompletedGspots` asks for a refresh while that list is empty. `onWsMessage` keeps only the
 * newest GspotUpdate and restarts a one-minute timer that empties it. It also posts a local
 * notification for enter and leave statuses and refreshes when the update reports completion.
 * `clear` resets both subjects and the last id.
 */
package com.privevan.ui.tasks.gspot

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.api.hotcold.struct.Point
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.main.MainActivity
import com.privevan.ui.notifications.data.firebase.MessagingService
import com.privevan.ui.notifications.data.firebase.SectionData
import com.privevan.ui.tasks.gspot.data.GspotApiDataSource
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage
import com.privevan.websocket.WebSocketMessage.GspotUpdate

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * This repository class handles gspot game data
 */
class GspotRepository(
        override val appLifecycle: Lifecycle,
        private val api: GspotApiDataSource,
        override val webSocketClient: WebSocketClient
) : ApiRepository, CachingRepository, RefreshOnResumeRepository, WebSocketRepository {

    /**
     * Holds the current one-minute clearing timer. It is first assigned in the init block, so
     * `onWsMessage` can dispose it.
     */
    private lateinit var gspotUpdateCleaner: Disposable

    override var isRefreshing: Boolean = false
    /**
     * Stays null until the first API response is mapped.
     */
    private var totalGspot: Int? = null

    fun getTotalGspot(): Int? = totalGspot

    override val subs: CompositeDisposable = CompositeDisposable()
    /**
     * `createDefault` gives the subject a list from the start, which is why `value!!` in
     * `getCompletedGspots` does not throw.
     */
    private val completedGspotsSubject = BehaviorSubject.createDefault<List<Point>>(listOf())
    private val activeGspotUpdates = BehaviorSubject.createDefault<List<GspotUpdate>>(listOf())

    /**
     * -1 means no update has arrived since creation or the last `clear`.
     */
    private var lastActiveGspotId = -1


    init {
        init()
        cleanGspotUpdates()
    }

    fun getCompletedGspots(): Observable<List<Point>> {
        // Any empty list triggers a refresh on every call, including a server result that really
        // is empty.
        if (completedGspotsSubject.value!!.isEmpty()) {
            refresh()
        }

        // A BehaviorSubject source hands each new subscriber the current list first, then every
        // later one.
        return completedGspotsSubject.toFlowable(BackpressureStrategy.LATEST)
                .toObservable()
    }

    fun getActiveGspotsUpdates(): Observable<List<GspotUpdate>> {
        // Updates are delivered on the main thread.
        return activeGspotUpdates.toFlowable(BackpressureStrategy.LATEST)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun handleError(throwable: Throwable): Boolean {
        // Event-not-active, auth and invalid-key errors are recorded to Crashlytics, logged and
        // reported as handled. Every other error returns false.
        return when {
            throwable is ApiError.EventNotActiveException -> {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                Timber.d(throwable)
                true
            }
            throwable.isAuthError() || throwable.isInvalidApiKey() -> {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                Timber.d(throwable)
                true
            }
            else -> false
        }
    }

    override fun refreshDataFromApi(): Observable<*> {
        return api.getCompletedGspots().toObservable()
                .map {
                    // The total is stored as a side effect of the map, on the io thread, before
                    // the switch to the main thread.
                    totalGspot = it.total
                    it.points
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { completedGspotsSubject.onNext(it) }
    }

    override fun clear() {
        appLifecycle.removeObserver(this)
        // `gspotUpdateCleaner` is not in `subs`, so a pending timer still fires afterwards, though
        // it only empties a list that is already empty.
        subs.clear()
        completedGspotsSubject.onNext(listOf())
        activeGspotUpdates.onNext(listOf())
        lastActiveGspotId = -1
    }

    override fun onWsMessage(message: WebSocketMessage) {
        // Base websocket handling runs before the gspot-specific handling.
        super<WebSocketRepository>.onWsMessage(message)
        when (message) {
            is GspotUpdate -> {
                // Cancels the earlier timer so it cannot erase this newer update. For example,
                // with updates at 0s and 50s the list stays filled until 110s instead of clearing
                // at 60s.
                gspotUpdateCleaner.dispose()
                activeGspotUpdates.onNext(listOf(message)) //keep only the latest update
                cleanGspotUpdates() //and clean it in 60 seconds

                showLocalNotification(App.context(), message)

                lastActiveGspotId = message.gSpot.id
                // A completed gspot refreshes the completed list so it includes the new point.
                if (message.gSpot.isCompleted) {
                    refresh()
                }
            }
            else -> Unit
        }
    }

    private fun showLocalNotification(context: Context, gspotUpdate: GspotUpdate) {
        // Only the statuses "left" and "entered" post a notification. Both open MainActivity on
        // the "gspot" section with this gspot's id.
        if (gspotUpdate.status == "left") {
            MessagingService.displayNotification(
                    context,
                    context.getString(R.string.hot_cold),
                    context.getString(R.string.gspot_user_left_area),
                    MainActivity.createIntent(context, SectionData("gspot", gspotUpdate.gSpot.id, null))
            )
        }
        if (gspotUpdate.status == "entered") {
            MessagingService.displayNotification(
                    context,
                    context.getString(R.string.hot_cold),
                    context.getString(R.string.gspot_user_entered_area),
                    MainActivity.createIntent(context, SectionData("gspot", gspotUpdate.gSpot.id, null))
            )
        }
    }

    private fun cleanGspotUpdates() {
        // The timer runs on the main-thread scheduler, so the list is emptied on the main thread
        // after one minute.
        gspotUpdateCleaner = Completable.timer(1L, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
                .subscribe {
                    activeGspotUpdates.onNext(listOf()) //clean active list
                }
    }
}
