/*
 * Exposes an ApiMethod as an RxJava Single; each subscription hands the observer an ApiDisposable.
 */
package com.privevan.api

import io.reactivex.Single
import io.reactivex.SingleObserver

class ApiSingle<T>(private val method: ApiMethod<T>): Single<T>() {

    override fun subscribeActual(observer: SingleObserver<in T>) {
        observer.onSubscribe(ApiDisposable(observer, method))
    }
}
