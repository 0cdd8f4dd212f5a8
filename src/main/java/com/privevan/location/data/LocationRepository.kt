/*
 * Keeps the latest tracking info and the tracker's location as reactive streams that the rest of
 * the app observes. Values reach them from three sources: API fetches, activation and deactivation
 * calls, and WebSocket messages. Tracking info sits in a BehaviorSubject, so a new observer gets
 * the last value at once. Tracker locations go through a PublishSubject, so observers see only
 * locations emitted after they subscribe. Device location calls go straight to the device data
 * source, and clear() detaches the repository from the lifecycle and drops its subscriptions.
 */
package com.privevan.location.data

import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.api.ApiError
import com.privevan.api.teams.struct.TrackingInfo
import com.privevan.common.Try
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.RefreshOnResumeRepository
import com.privevan.common.base.repository.WebSocketRepository
import com.privevan.common.rx.mapApiExceptions
import com.privevan.common.rx.retryIntelligently
import com.privevan.location.toLocation
import com.privevan.location.data.api.LocationApiDataSource
import com.privevan.location.data.device.LocationDeviceDataSource
import com.privevan.location.tracking.Frequency
import com.privevan.user.data.toUser
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

@Suppress("TooManyFunctions")
class LocationRepository constructor(
    override val appLifecycle: Lifecycle,
    private val device: LocationDeviceDataSource,
    private val api: LocationApiDataSource,
    override val webSocketClient: WebSocketClient
) : ApiRepository, RefreshOnResumeRepository, WebSocketRepository {

    /**
     * Holds the background fetch started by getTrackingInfo; clear() disposes it.
     */
    override val subs = CompositeDisposable()
    override var isRefreshing: Boolean = false

    /**
     * Empty until the first fetch, activation, deactivation or TrackerChange message supplies a
     * value.
     */
    private val trackingInfoUpdates: BehaviorSubject<TrackingInfo> = BehaviorSubject.create()
    private val trackerLocationUpdates: PublishSubject<Location> = PublishSubject.create()

    init {
        init()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super<WebSocketRepository>.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super<RefreshOnResumeRepository>.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super<WebSocketRepository>.onStop()
    }

    /**
     * Returns true only for an inactive event, an auth error or an invalid API key, and also logs
     * and records them; any other error returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        if (throwable is ApiError.EventNotActiveException || throwable.isAuthError() || throwable.isInvalidApiKey()) {
            Timber.d(throwable)
            FirebaseCrashlytics.getInstance().recordException(throwable)
            return true
        }
        return false
    }

    /**
     * Each fetched value is pushed to tracking-info observers inside fetchTrackingInfo; here its
     * last location, when present, also goes to tracker-location observers.
     */
    override fun refreshDataFromApi(): Observable<*> =
        fetchTrackingInfo()
            .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnNext {
                it.lastLocation?.toLocation()?.let(trackerLocationUpdates::onNext)
            }

    fun getLastLocation(): Single<Location> =
        device.getLastLocation()

    fun getLocationUpdates(frequency: Frequency = Frequency.HIGH): Observable<Location> =
        device.getLocationUpdates(frequency)

    val trackerLocation: Observable<Location> get() =
        trackerLocationUpdates
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()

    /**
     * A fetch starts only while no value is held; once one exists, later calls just return the
     * stream, which replays that value.
     */
    fun getTrackingInfo(): Observable<TrackingInfo> {
        if (!trackingInfoUpdates.hasValue()) {
            fetchTrackingInfo()
                .mapApiExceptions()
                .subscribe({}, ::onError)
                .let(subs::add)
        }

        return trackingInfoUpdates
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
    }

    /**
     * Null until a first value has arrived.
     */
    fun getTrackingInfoNow(): TrackingInfo? = trackingInfoUpdates.value

    /**
     * The returned tracking info is pushed to observers before the Completable finishes, so
     * tracking-info observers see the new state. The API call runs on the io scheduler and
     * completion is delivered on the main thread.
     */
    fun activateTracking(): Completable =
        api.activateTracking()
            .doOnSuccess(trackingInfoUpdates::onNext)
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun deactivateTracking(): Completable =
        api.deactivateTracking()
            .doOnSuccess(trackingInfoUpdates::onNext)
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * LocationChange feeds the tracker-location stream. TrackerChange updates tracking info and
     * saves its user.
     */
    override fun onWsMessage(message: WebSocketMessage) {
        super.onWsMessage(message)
        when (message) {
            is WebSocketMessage.LocationChange -> trackerLocationUpdates.onNext(message.location.toLocation())
            is WebSocketMessage.TrackerChange -> {
                trackingInfoUpdates.onNext(message.trackingInfo)
                saveUserFromInfo(message.trackingInfo)
            }
            else -> {
            } // we don't handle other messages here
        }
    }

    /**
     * The map returns each value unchanged; it exists only to push the value into
     * trackingInfoUpdates.
     */
    private fun fetchTrackingInfo(): Observable<TrackingInfo> =
        api.getTrackingInfo()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.also(trackingInfoUpdates::onNext)
            }.retryIntelligently()

    /**
     * Nothing is saved when the user is null or when converting it throws, because Try turns that
     * failure into an empty option.
     */
    private fun saveUserFromInfo(trackingInfo: TrackingInfo) {
        trackingInfo.user?.let { apiUser ->
            Try.of { apiUser.toUser() }
                .toOption()
                .forEach { App.component().userRepository().addUser(it).fireAndForget() }
        }
    }

    /**
     * CompositeDisposable.clear disposes the held subscriptions but leaves the container usable.
     */
    fun clear() {
        appLifecycle.removeObserver(this)
        subs.clear()
    }
}
