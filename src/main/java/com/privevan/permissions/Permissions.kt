/*
 * Shares the latest location-permission result through a BehaviorSubject that replays it to new
 * subscribers, so callers can wait until permission is granted. A grant set before subscribing is
 * seen at once. Repeated equal values are dropped.
 */
package com.privevan.permissions

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

@Deprecated("Bad architecture, use RxPermissions directly without any middleware")
object Permissions {

    private val locationGranted: BehaviorSubject<Boolean> = BehaviorSubject.create()

    fun setLocationPermissionGranted(granted: Boolean) {
        locationGranted.onNext(granted)
    }

    private fun isLocationPermissionGranted(): Observable<Boolean> =
        locationGranted.toFlowable(BackpressureStrategy.LATEST).toObservable().distinctUntilChanged()

    /**
     * Ждет, пока канал не получит значение true, и эмитит его дальше
     */
    fun whenLocationPermissionGranted(): Single<Boolean> =
        isLocationPermissionGranted()
            .filter { it }
            .first(false)
}
