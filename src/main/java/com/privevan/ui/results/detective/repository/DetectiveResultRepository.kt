package com.privevan.ui.results.detective.repository

import com.privevan.api.results.struct.Detective

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DetectiveResultRepository(private val detectiveResultApiDataSource: DetectiveResultApiDataSource) {

    /**
     * Fetches on the io scheduler and delivers on the main thread, so subscribers may touch views.
     */
    fun getDetectiveResult(): Observable<Detective> = detectiveResultApiDataSource
        .getDetectiveResult()
        .toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
