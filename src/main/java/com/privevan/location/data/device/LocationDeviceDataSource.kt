/*
 * Supplies device locations from the fused provider: the last known fix as a Single, or a live
 * stream at a given Frequency. In the stream, each result's last location has its time overwritten
 * in place with CorrectTime.currentMillis(), and fixes from mock providers are dropped.
 */
package com.privevan.location.data.device

import android.location.Location

import com.google.android.gms.location.FusedLocationProviderClient
import com.privevan.common.rx.toSingle
import com.privevan.common.utils.CorrectTime
import com.privevan.location.data.device.rxadapter.locationupdates.LocationUpdatesObservable
import com.privevan.location.tracking.Frequency

import io.reactivex.Observable
import io.reactivex.Single

class LocationDeviceDataSource(private val client: FusedLocationProviderClient) {

    fun getLastLocation(): Single<Location> {
        return client.lastLocation.toSingle()
    }

    fun getLocationUpdates(frequency: Frequency): Observable<Location> {
        return LocationUpdatesObservable(client, frequency)
                .map { locationResult ->
                    locationResult.lastLocation.apply { time = CorrectTime.currentMillis() }
                }
                .filter { !it.isFromMockProvider }
    }
}
