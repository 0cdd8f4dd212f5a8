/*
 * Turns the data source's Single into an Observable that subscribes on the IO scheduler and
 * delivers its result on the Android main thread for UI subscribers.
 */
package com.privevan.ui.results.expert.repository

import com.privevan.api.results.struct.BrainTeaser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExpertResultRepository(private val expertResultDataSource: ExpertResultDataSource) {

    fun getExpertResult(): Observable<BrainTeaser> = expertResultDataSource.getExpertResult()
        .toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

}
