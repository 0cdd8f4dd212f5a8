/*
 * Exercises two RxJava behaviours and logs what happens. rx() keeps its subscription in the shared
 * subs container so a caller can dispose it. rx2() subscribes two observers to one PublishSubject,
 * where only the first throws, and then pushes four values.
 */
package com.privevan

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

object Test {
    /**
     * Holds the interval subscription from rx(); disposing it stops the ticks on the io scheduler.
     */
    val subs = CompositeDisposable()

    fun rx() {
        subs.add(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .flatMapCompletable {
                    Timber.e("ORLO_ttt flatMap")
                    Completable.complete()
                }
                .subscribe({
                    Timber.e("ORLO_ttt onComplete")
                }) {
                    Timber.e("ORLO_ttt onError")
                })
    }

    fun rx2() {
        val subject = PublishSubject.create<Int>()

        subject
                .doOnNext { throw Error() }
                .subscribe({
                    Timber.w("1 Got value $it")
                }, {
                    Timber.w(it, "1 Error!")
                })

        subject
                .subscribe({
                    Timber.w("2 Got value $it")
                }, {
                    Timber.w(it, "2 Error!")
                })

        subject.onNext(1)
        subject.onNext(2)
        subject.onNext(3)
        subject.onNext(4)
    }
}
