/*
 * Bridges fused-provider callbacks to an RxJava Observer. Constructing an instance starts a
 * location request with settings chosen from the Frequency. The instance is itself the callback,
 * so dispose removes exactly that registration. Results reach the observer only while the instance
 * is not disposed.
 */
package com.privevan.location.data.device.rxadapter.locationupdates

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.privevan.location.tracking.Frequency
import com.privevan.main.MainActivity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LocationUpdatesDisposable(
        private val observer: Observer<in LocationResult>,
        private val client: FusedLocationProviderClient,
        frequency: Frequency
) : LocationCallback(), Disposable {

    private var isDisposed = false

    /**
     * Requesting here means updates start as soon as the instance exists, which is at subscription
     * time.
     */
    init {
        requestUpdates(frequency)
    }

    override fun isDisposed(): Boolean = isDisposed

    /**
     * The flag set here makes onLocationResult drop any result delivered afterward.
     */
    override fun dispose() {
        client.removeLocationUpdates(this)
        isDisposed = true
    }

    override fun onLocationResult(locationResult: LocationResult) {
        if (!isDisposed) {
            observer.onNext(locationResult)
        }
    }

    private fun requestUpdates(frequency: Frequency) {
        MainActivity.endButton?.apply {
            text = "FRQ: $frequency"
        }
        val locationRequest = createLocationRequest(frequency)
        // A null looper makes the client deliver callbacks on the calling thread's looper.
        client.requestLocationUpdates(locationRequest, this, null)
    }

    /**
     * interval is the wanted update period and fastestInterval the quickest rate accepted; LOW
     * asks for 30000 ms with a 10000 ms minimum, while VERY_HIGH asks for 500 ms and leaves
     * fastestInterval unset.
     */
    private fun createLocationRequest(frequency: Frequency): LocationRequest? {
        return when (frequency) {
            Frequency.LOW -> LocationRequest().apply {
                interval = TimeUnit.SECONDS.toMillis(30)
                fastestInterval = TimeUnit.SECONDS.toMillis(10)
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
            Frequency.MEDIUM -> LocationRequest().apply {
                interval = TimeUnit.SECONDS.toMillis(10)
                fastestInterval = TimeUnit.SECONDS.toMillis(5)
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            Frequency.HIGH -> LocationRequest().apply {
                interval = TimeUnit.SECONDS.toMillis(5)
                fastestInterval = TimeUnit.SECONDS.toMillis(2)
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            Frequency.VERY_HIGH -> LocationRequest().apply {
                interval = 500
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            else -> null
        }
    }
}
