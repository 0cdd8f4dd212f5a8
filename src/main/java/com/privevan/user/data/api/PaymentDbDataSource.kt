/*
 * Wraps PaymentDao calls in RxJava on the io scheduler, but each method blocks its caller until
 * the work finishes, so both are synchronous.
 */
package com.privevan.user.data.api

import com.privevan.ui.events.pay.Payment
import com.privevan.ui.events.pay.PaymentDao

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PaymentDbDataSource(
        private val dao: PaymentDao
) {

    fun insert(payment: Payment) {
        Completable.fromAction {
            dao.insert(payment)
        }
                .subscribeOn(Schedulers.io())
                .blockingAwait()
    }

    /**
     * The !! check throws if the DAO returns null, and blockingGet rethrows that to the caller.
     */
    fun getLatest(): Payment = Single.fromCallable { dao.getLatest()!! }
            .subscribeOn(Schedulers.io())
            .blockingGet()
}
