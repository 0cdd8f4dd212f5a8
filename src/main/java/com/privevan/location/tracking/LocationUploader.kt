package com.privevan.location.tracking

import com.privevan.App
import com.privevan.location.data.db.LocationDao
import com.privevan.location.data.db.PostLocation
import com.privevan.map.data.database.PersistenceDbDataSource
import com.privevan.ui.tasks.pindetails.data.RequestPriority
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Periodically picks locations from database and initiates their uploading on server
 */
class LocationUploader(private val locationDao: LocationDao,
                       private val persistenceDb: PersistenceDbDataSource) {
    private val subs = CompositeDisposable()

    /**
     * Sets frequency of upload queue flushing
     * @param frequency flushing frequency
     */
    fun setFrequency(frequency: Frequency) {
        // Disposes any earlier timer first, so at most one upload loop runs; clear() (unlike
        // dispose()) keeps the container usable for the add below. If formObservable throws for
        // UNKNOWN, the old loop is already stopped and none replaces it.
        subs.clear()
        subs.add(formObservable(frequency)
                .filter { it.isNotEmpty() }
                .flatMapCompletable { sendLocations(frequency, it) }
                .subscribe({}, { App.onError(it) }))
    }

    /**
     * Forms timer depending on frequency of flushing
     * @param frequency flushing frequency
     */
    private fun formObservable(frequency: Frequency): Observable<List<PostLocation>> {
        return when (frequency) {
            Frequency.VERY_HIGH -> Observable.interval(200, TimeUnit.MILLISECONDS, Schedulers.single())
                    .flatMapSingle { locationDao.getLocations(1) }

            Frequency.HIGH -> Observable.interval(1, TimeUnit.SECONDS, Schedulers.single())
                    .flatMapSingle { locationDao.getLocations(1) }

            Frequency.MEDIUM -> Observable.interval(1, TimeUnit.MINUTES, Schedulers.single())
                    .flatMapSingle { locationDao.getLocations(1) }

            // Only batches of more than 100 rows (101 or more) pass; smaller ones wait for the
            // next five-minute tick.
            Frequency.LOW -> Observable.interval(5, TimeUnit.MINUTES, Schedulers.single())
                    .flatMapSingle { locationDao.getLocations(1) }
                    .filter { it.size > 100 }

            Frequency.UNKNOWN -> throw IllegalArgumentException("Unknown frequency")
        }.observeOn(Schedulers.single())
    }

    /**
     * Marks locations as in process (status 2) and flushes them to server
     * @param frequency flushing frequency
     * @param locations list of new locations to be send
     */
    private fun sendLocations(frequency: Frequency, locations: List<PostLocation>): Completable {
        // Runs as soon as the list is mapped, on the single scheduler that also runs the ticks
        // (so before the next tick queries) and before the upload is subscribed, so rows are
        // marked even when the upload later fails.
        locationDao.updateStatus(locations.map { it.id }, 2)
        val priority = when (frequency) {
            Frequency.VERY_HIGH,
            Frequency.HIGH -> RequestPriority.IMMEDIATELY
            Frequency.MEDIUM -> RequestPriority.SOON
            Frequency.LOW -> RequestPriority.BEFORE_GAME
            Frequency.UNKNOWN -> throw IllegalArgumentException("Unknown frequency")
        }

        // An error here ends the whole chain through onError; ticks stop until setFrequency is
        // called again.
        return persistenceDb.initiateLocationUpload(locations, priority).ignoreElement()
    }

    /**
     * The uploader can be restarted later with setFrequency.
     */
    fun onDestroy() {
        subs.clear()
    }
}
