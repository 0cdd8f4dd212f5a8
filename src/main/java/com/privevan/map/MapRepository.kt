/*
 * Keeps the map's pins in the local database and refreshes them from the API, from web socket
 * messages and on app resume. An API refresh stores partner locations as Circle K pins only when
 * the current event enables them, and emits nothing otherwise. Web socket check-in and firstcomer
 * updates are written straight to the database, and readers observe pins through getPins and
 * getPin. The database writes it starts are held in subs, which clear() empties before deleting
 * every pin.
 */
package com.privevan.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.api.ApiError
import com.privevan.api.events.struct.FinishLocation
import com.privevan.api.results.GetRoute
import com.privevan.api.results.struct.Route
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.CachingRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.common.testing.Mockable
import com.privevan.map.data.MapApiDataSource
import com.privevan.map.data.TaskPin
import com.privevan.map.data.database.MapDbDataSource
import com.privevan.ui.GameStorage
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

@Mockable
class MapRepository(override val appLifecycle: Lifecycle,
                    private val api: MapApiDataSource,
                    private val db: MapDbDataSource,
                    override val webSocketClient: WebSocketClient,
                    private val gameStorage: GameStorage)
    : ApiRepository, CachingRepository, WebSocketRepository, RefreshOnResumeRepository {

    override var isRefreshing = false

    override val subs = CompositeDisposable()

    init {
        init()
    }

    // Image match and question data are refreshed along with the map on resume
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        App.gameComponent().imageMatchRepository().refresh()
        App.gameComponent().questionRepository().refresh()
        // The image match and question repositories refresh first, then the inherited resume
        // handling runs.
        super<RefreshOnResumeRepository>.onResume()
    }

    /**
     * An inactive event, an auth error or an invalid API key is logged, reported to Crashlytics
     * and answered with true; any other error returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when {
            throwable is ApiError.EventNotActiveException ||
            throwable.isAuthError() ||
            throwable.isInvalidApiKey() -> {
                Timber.d(throwable)
                FirebaseCrashlytics.getInstance().recordException(throwable)
                true
            }
            else -> false
        }
    }

    override fun refreshDataFromApi(): Observable<*> {
        return getPinsAndImagesFromApi()
    }

    /**
     * The base handler runs first; then a CheckIn marks the object checked in for that username,
     * and a FirstcomerUpdate stores whether your team found the pin.
     */
    override fun onWsMessage(message: WebSocketMessage) {
        super<WebSocketRepository>.onWsMessage(message)
        if (message is WebSocketMessage.CheckIn) {
            subs.add(db.setCheckedIn(message.objectId, message.username))
        } else if (message is WebSocketMessage.FirstcomerUpdate) {
            subs.add(db.setFirstcomerData(message.pinId, message.foundByYourTeam))
        }
    }

    /**
     * subs is cleared before the deletion is added, so the pin deletion is the only subscription
     * left in subs.
     */
    override fun clear() {
        appLifecycle.removeObserver(this)
        subs.clear()
        subs.add(db.deleteAllPins())
    }

    fun getFinishLocation(): Single<FinishLocation> {
        return api.getFinish()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getPinsAndImagesFromApi(): Observable<List<TaskPin>> {
        // The single list of partner locations becomes one emission; Observable.empty() completes
        // at once without items.
        return if (gameStorage.eventWithTeam.event.settings.hasCircleK) {
            api.loadPartnerLocations()
                    .doOnSuccess { routes ->
                        db.insertPins(routes, TaskPin.TYPE_CIRCLE_K, false)
                    }
                    .toObservable()
        } else {
            Observable.empty()
        }

    }

    fun getPins(): Observable<List<TaskPin>> {
        return db.getPins()
                .observeOn(Schedulers.io())
                .map { pins ->
                    if (pins.isNotEmpty() && pins.filter { it.isComplete }.count() == 10) {
                        App.component().stats().log10TasksCompleted()
                    }

                    pins
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPin(id: Int): Single<TaskPin> {
        return db.getPin(id)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * GetRoute runs on the io scheduler and delivers its Route on the main thread.
     */
    fun getRoute(): Single<Route> = GetRoute().toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
