/*
 * Loads a speeding item by id from the data source as an Observable. The work runs on the io
 * scheduler and results arrive on the Android main thread, so subscribers can update views
 * directly.
 */
package com.privevan.ui.speeding

import com.privevan.api.speeding.struct.Item
import com.privevan.ui.speeding.data.api.SpeedingDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpeedingRepository(
    val api: SpeedingDataSource
) {

    fun getSpeedingInfo(id: Int): Observable<Item> =
        api.getSpeedingInfo(id)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
