/*
 * Wraps RulesApiDataSource for RulesViewModel by turning its one-shot Single into an Observable.
 * The request runs on the IO scheduler, and its result or error arrives on the Android main
 * thread, where the state is updated.
 */
package com.privevan.ui.rules

import com.privevan.api.events.struct.Rules
import com.privevan.common.base.repository.BaseRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RulesRepository(private val rulesApiDataSource: RulesApiDataSource) : BaseRepository {

    fun getRules(eventId: Int): Observable<Rules> =
            rulesApiDataSource
                    .getRules(eventId)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}
