/*
 * Runs a one-shot API refresh on an IO thread, delivers results on the main thread, and treats a
 * few API failures as handled. The isRefreshing flag stops refreshes from overlapping, and errors
 * go to onError.
 */
package com.privevan.common.base.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.common.base.RxSubscriber
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.rx.mapApiExceptions
import com.privevan.common.rx.retryIntelligently
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import timber.log.Timber

interface ApiRepository : BaseRepository, RxSubscriber {

    var isRefreshing: Boolean

    @CheckReturnValue
    fun refreshDataFromApi(): Observable<*>

    fun refresh() {
        // A refresh already in flight turns this call into a no-op, so resume and disconnect
        // triggers cannot stack requests.
        if (isRefreshing) return

        subs.add(refreshDataFromApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isRefreshing = true }
                .doFinally { isRefreshing = false }
                .retryIntelligently()
                .mapApiExceptions()
                .ignoreElements()
                .subscribe({}, this::onError))
    }

    /**
     * Event-not-active, auth and invalid-API-key errors count as handled: they are logged at debug
     * level, recorded to Crashlytics as non-fatal, and return true; anything else returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        val handled = when {
            throwable is ApiError.EventNotActiveException -> true
            throwable.isAuthError() -> true
            throwable.isInvalidApiKey() -> true
            else -> false
        }

        if (handled) {
            Timber.d(throwable)
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        return handled
    }
}
