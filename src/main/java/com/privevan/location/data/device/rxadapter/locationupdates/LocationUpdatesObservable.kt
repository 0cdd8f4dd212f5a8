/*
 * Cold Observable of location results: each subscribe creates a new LocationUpdatesDisposable,
 * which starts its own request and is passed to onSubscribe, so disposing the subscription removes
 * that request. Neither class here emits completion or error.
 */
package com.privevan.location.data.device.rxadapter.locationupdates

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.privevan.location.tracking.Frequency

import io.reactivex.Observable
import io.reactivex.Observer

class LocationUpdatesObservable(
        private val client: FusedLocationProviderClient,
        private val frequency: Frequency
) : Observable<LocationResult>() {

    override fun subscribeActual(observer: Observer<in LocationResult>) {
        observer.onSubscribe(
                LocationUpdatesDisposable(
                        observer,
                        client,
                        frequency
                )
        )
    }
}
