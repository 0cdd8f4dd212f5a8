/*
 * Fetches livestream info by turning a GetLivestream request into a Single that does its work on
 * the IO scheduler and emits on the Android main thread.
 */
package com.privevan.ui.results.stream.repository

import com.privevan.api.events.GetLivestream
import com.privevan.api.events.struct.Livestream

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StreamRepository {
    fun getLiveFeedInfo(): Single<Livestream> = GetLivestream()
        .toSingle()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
