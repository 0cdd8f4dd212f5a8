/*
 * Wraps the data source's Single in an Observable that subscribes on the IO scheduler and delivers
 * on the Android main thread, so subscribers can touch views directly.
 */
package com.privevan.ui.results.gspot.repository

import com.privevan.api.results.struct.HotCold

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GspotResultRepository(
    private val gspotResultDataSource: GspotResultDataSource
) {

    fun getGspotResult(): Observable<HotCold> = gspotResultDataSource
        .getGspotResult()
        .toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
