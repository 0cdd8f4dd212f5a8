/*
 * Wraps the API data source for the UI: it turns the single response into an Observable,
 * subscribes on the IO scheduler and delivers on the main thread.
 */
package com.privevan.ui.results.groupie.repository

import com.privevan.api.results.struct.CrazyWolf

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GroupieResultRepository(private val groupieResultApiDataSource: GroupieResultApiDataSource) {

    fun getCrazyWolfResult(): Observable<CrazyWolf> {
        return groupieResultApiDataSource
                .getGroupieResults()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
