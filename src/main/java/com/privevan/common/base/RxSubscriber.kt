/*
 * Gives implementers fire-and-forget extensions for Completable, Single and Observable. Each one
 * subscribes on the io scheduler, observes on the main thread, retries through retryIntelligently,
 * drops emitted items and adds the Disposable to subs. Errors go to onError, which first asks
 * handleError; event-not-active, auth and invalid-key errors are logged and recorded in
 * Crashlytics, and others reach App.onError. The CatchError variants also pass errors through
 * mapApiExceptions before retrying.
 */
package com.privevan.common.base

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.common.rx.mapApiExceptions
import com.privevan.common.rx.retryIntelligently

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

interface RxSubscriber : ErrorHandler {
    /**
     * Every fire-and-forget subscription is added here, so disposing or clearing it cancels any
     * work still pending.
     */
    val subs: CompositeDisposable

    /**
     * Only the stream type changes here; a Completable emits no items, so the Long type is never
     * observed.
     */
    fun Completable.fireAndForget() =
            this.toObservable<Long>().fireAndForget()

    fun <A> Observable<A>.fireAndForget() = subs.add(
            this
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryIntelligently()
                    .ignoreElements()
                    .subscribe({}, ::onError))

    fun <A> Single<A>.fireAndForget() = this.toObservable().fireAndForget()

    fun Completable.fireAndForgetAndCatchError() =
            this.toObservable<Long>().fireAndForgetAndCatchError()

    fun <A> Observable<A>.fireAndForgetAndCatchError() = subs.add(
            this
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .mapApiExceptions()
                    .retryIntelligently()
                    .ignoreElements()
                    .subscribe({}, ::onError))

    fun <A> Single<A>.fireAndForgetAndCatchError() =
            this.toObservable().fireAndForgetAndCatchError()

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
    }

    override fun handleError(throwable: Throwable): Boolean {
        return when {
            // Returning true here keeps these errors from reaching App.onError in the default
            // ErrorHandler.onError.
            throwable is ApiError.EventNotActiveException
                    || throwable.isAuthError()
                    || throwable.isInvalidApiKey() -> {
                Timber.d(throwable)
                FirebaseCrashlytics.getInstance().recordException(throwable)
                true
            }
            else -> false
        }
    }
}
