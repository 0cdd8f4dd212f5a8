/*
 * Exposes the sprinter result as an Observable that does its upstream work on the io scheduler and
 * emits on the Android main thread, so subscribers can update views directly.
 */
package com.privevan.ui.results.sprinter.repository

import com.privevan.api.results.struct.Pacman

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SprinterResultRepository(
        private val sprinterResultApiDataSource: SprinterResultApiDataSource
) {

    fun getSprinterResult(): Observable<Pacman> = sprinterResultApiDataSource.getSprinterResult()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
