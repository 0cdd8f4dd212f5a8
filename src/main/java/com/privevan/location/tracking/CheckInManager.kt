/*
 * Tracks the device location, stores each fix and checks the user in at task pins and uncollected
 * clue pins whose radius contains the fix. A background poll refreshes the nearby unvisited pins
 * from the last known location. Each fix from the device stream goes through save and then
 * calculateFrequency. When the wanted rate differs, resubscribeToLocations opens a new stream at
 * that rate and ends the old one. All subscriptions share one CompositeDisposable, which onDestroy
 * clears.
 */
package com.privevan.location.tracking

import android.location.Location
import com.privevan.App
import com.privevan.common.base.ErrorHandler
import com.privevan.location.data.db.LocationDao
import com.privevan.location.data.db.toPostLocation
import com.privevan.location.data.device.LocationDeviceDataSource
import com.privevan.location.isWithin
import com.privevan.main.MainActivity
import com.privevan.map.data.TaskPin
import com.privevan.map.data.database.MapDao
import com.privevan.ui.tasks.detective.CluePin
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CheckInManager(
    private val locationDao: LocationDao,
    private val mapDao: MapDao,
    private val device: LocationDeviceDataSource
) : ErrorHandler {

    /**
     * Holds every subscription made here, including those from each resubscription, so onDestroy
     * cancels them together.
     */
    private val subs = CompositeDisposable()

    /**
     * Nearby pins, replaced by each poll and read on every fix by save and calculateFrequency;
     * empty until the first poll returns.
     */
    private var pins = listOf<TaskPin>()
    private var cluePins = listOf<CluePin>()
    private var lastLocation: Location? = null

    /**
     * Time of the previous fix, used to show the gap between fixes; it starts at construction, so
     * the first gap includes startup.
     */
    private var lastFixMillis = System.currentTimeMillis()

    private var time3 = System.currentTimeMillis()

    init {
        // Fails while no location is known yet; retry keeps the polling alive until one arrives.
        Observable.interval(10, 30, TimeUnit.SECONDS, Schedulers.io())
                .map { lastLocation!! }
                .retry()
                .flatMapSingle { location -> mapDao.getNonVisitedPinsNearby(location.latitude.toFloat(), location.longitude.toFloat()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pins = it
                    MainActivity.deleteTeamButton?.text = "${it.size} pins"
                }, this::onError)
                .run(subs::add)

        // Clue pins load only when hasDetective is set; otherwise cluePins stays empty and adds no
        // distances.
        App.gameComponent().gameSettings().takeIf { it.hasDetective }?.run {
            App.gameComponent().detectiveRepository().getClues()
                    .subscribe({ cluePins = it.filterNot(CluePin::isCollected) }, this@CheckInManager::onError)
                    .run(subs::add)
        }
    }

    /**
     * Returns true only for SocketTimeoutException; every other throwable gives false.
     */
    override fun handleError(throwable: Throwable): Boolean = throwable is SocketTimeoutException

    /**
     * Example: called with LOW, a fix 300 m outside the nearest pin's radius yields MEDIUM, so a
     * MEDIUM stream starts and this one ends.
     */
    fun resubscribeToLocations(frequency: Frequency) {
        device.getLocationUpdates(frequency)
                .delaySubscription(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnNext(::save)
                .subscribe({
                    val newFrequency = calculateFrequency(it, pins)
                    if (frequency != newFrequency) {
                        Timber.e("TRACKER_ll switch $frequency -> $newFrequency")
                        resubscribeToLocations(newFrequency)
                        // Ends this subscription; the new one polls at the new frequency.
                        throw RuntimeException()
                    }
                }, {
                })
                .run(subs::add)
    }

    private fun save(location: Location) {
        MainActivity.resumeButton?.text = "GPS FRQ: ${System.currentTimeMillis() - lastFixMillis} ms"
        lastFixMillis = System.currentTimeMillis()

        lastLocation = location
        saveToDb(location)

        time3 = System.currentTimeMillis()
        // A pin is checked in again on every fix inside its radius until the next poll replaces
        // pins.
        pins.forEach { if (it.location.isWithin(location, it.radius)) saveCheckedIn(it) }
        cluePins.forEach { if (it.location.isWithin(location, it.radius)) clueCheckIn(it) }
        time3 = System.currentTimeMillis()
    }

    fun onDestroy() {
        subs.clear()
    }

    private fun saveToDb(location: Location) {
        val postLocation = location.toPostLocation()
        Completable.fromAction { locationDao.insert(postLocation) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, this::onError)
                .run(subs::add)
    }

    private fun saveCheckedIn(pin: TaskPin) {
        mapDao.setCheckedIn(pin.id, App.gameComponent().userRepository().userObject.name)
                .subscribeOn(Schedulers.io())
                .subscribe({}, this::onError)
                .run(subs::add)
    }

    private fun clueCheckIn(pin: CluePin) {
        App.gameComponent().detectiveRepository().collectClue(pin.id)
                .subscribeOn(Schedulers.io())
                .subscribe({}, this::onError)
                .run(subs::add)
    }

    /**
     * Without task pins, or with accuracy worse than 100 m, the result is LOW even when a clue pin
     * is close.
     */
    private fun calculateFrequency(currentLocation: Location, pins: List<TaskPin>): Frequency {
        MainActivity.pauseButton?.text = "ACC: ${currentLocation.accuracy.toInt()} m"

        if (pins.isEmpty() || currentLocation.accuracy > 100) {
            MainActivity.distanceButton?.text = "d: ???"
            return Frequency.LOW
        }

        // Distances run to the pin's edge, so negative means inside; a pin 120 m away with radius
        // 80 gives 40, which is under 50 and gives HIGH.
        val distances = pins.map { pin -> pin.location.distanceTo(currentLocation).toInt() - pin.radius } +
                cluePins.map { pin -> pin.location.distanceTo(currentLocation).toInt() - pin.radius }

        MainActivity.distanceButton?.text = "D: ${distances.minOrNull()} m"

        return when {
            distances.any { it < 50 } -> Frequency.HIGH
            distances.any { it < 1000 } -> Frequency.MEDIUM
            else -> Frequency.LOW
        }
    }
}
