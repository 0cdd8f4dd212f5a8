/*
 * Creates Braintree purchase requests for event tickets, time extensions, hints and extra players,
 * and turns each response into a local Payment record. Each initiate method builds a Payment with
 * id 0 and a null nonce. Its status is success when the server reports a free purchase and loading
 * otherwise. processPayment later sends a nonce against that record's paymentId, and
 * getClientToken fetches the token used before any nonce exists. Some results are moved to the
 * Android main thread.
 */
package com.privevan.user.data.api

import com.privevan.api.ApiError
import com.privevan.api.toSingleOutsideOfGame
import com.privevan.api.events.RefuseTimeExtension
import com.privevan.api.services.CheckDiscount
import com.privevan.api.services.GetBraintreeClientToken
import com.privevan.api.services.ProcessBraintreeTransaction
import com.privevan.api.services.PurchaseHints
import com.privevan.api.services.PurchaseTeamUsers
import com.privevan.api.services.PurchaseTicket
import com.privevan.api.services.PurchaseTimeExtension
import com.privevan.api.services.struct.PaymentInfo
import com.privevan.ui.events.pay.Payment

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue

class PaymentApiDataSource {

    /**
     * Keeps only the token field of the response and delivers it on the main thread.
     */
    @CheckReturnValue
    fun getClientToken(): Single<String> = GetBraintreeClientToken()
        .toSingle()
        .map { it.token }
        .observeOn(AndroidSchedulers.mainThread())

    @CheckReturnValue
    fun initiateEventPurchase(eventId: Int,
                              priceEuroCents: Int,
                              discountCode: String? = null,
                              playerCount: Int? = null): Single<Payment> {
        // The request carries a "private" payment info type, and discountCode and playerCount are
        // passed through as given, including null.
        val event = PurchaseTicket().apply {
            paymentMethod = "braintree"
            this.playerCount = playerCount
            this.discountCode = discountCode
            paymentInfo = PaymentInfo().apply { type = "private" }
        }

        return event.toSingleOutsideOfGame(eventId)
                .map {
                    // The !! check fails the Single with a NullPointerException if the response
                    // has no paymentId. Price stays priceEuroCents even for a free purchase, while
                    // hint and player purchases record 0.
                    Payment(id = 0, paymentId = it.paymentId!!,
                            eventId = eventId,
                            price = priceEuroCents,
                            type = Payment.TYPE_EVENT,
                            status = if (it.freePurchase) Payment.STATUS_SUCCESS else Payment.STATUS_LOADING, nonce = null)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun initiateTimeExtensionPurchase(eventId: Int, priceCents: Int): Single<Payment> {
        val event = PurchaseTimeExtension().apply {
            paymentMethod = "braintree"
        }

        return event.toSingleOutsideOfGame(eventId)
                .map {
                    // Uses the same status mapping as event purchases, but paymentId is passed
                    // through without a null check.
                    Payment(id = 0, paymentId = it.paymentId,
                            eventId = eventId,
                            price = priceCents,
                            type = Payment.TYPE_TIME,
                            status = if (it.freePurchase) Payment.STATUS_SUCCESS else Payment.STATUS_LOADING, nonce = null)
                }
    }

    fun initiateHintPurchase(count: Int, priceCents: Int): Single<Payment> {
        val event = PurchaseHints().apply {
            this.count = count
            paymentMethod = "braintree"
        }

        // Sent with plain toSingle and no event id, unlike the event-scoped purchases.
        return event.toSingle()
                .map {
                    // With priceCents 500, a free purchase stores price 0 and status success, and
                    // a paid one stores 500 and status loading.
                    Payment(id = 0, paymentId = it.paymentId,
                            // hint payments are not tied to an event
                            eventId = null,
                            price = if (it.freePurchase) 0 else priceCents,
                            type = Payment.TYPE_HINTS,
                            status = if (it.freePurchase) Payment.STATUS_SUCCESS else Payment.STATUS_LOADING, nonce = null)
                }
    }

    fun initiatePlayerPurchase(eventId: Int, playerCount: Int, priceCents: Int): Single<Payment> {
        val event = PurchaseTeamUsers().apply {
            this.playerCount = playerCount
            paymentMethod = "braintree"
        }

        return event.toSingleOutsideOfGame(eventId)
                .map {
                    Payment(id = 0, paymentId = it.paymentId,
                            eventId = eventId,
                            price = if (it.freePurchase) 0 else priceCents,
                            type = Payment.TYPE_PLAYERS,
                            status = if (it.freePurchase) Payment.STATUS_SUCCESS else Payment.STATUS_LOADING, nonce = null)
                }
    }

    @CheckReturnValue
    fun processPayment(nonce: String, paymentId: Int): Completable = ProcessBraintreeTransaction()
        .apply {
            this.nonce = nonce
            this.paymentId = paymentId
        }
        .toSingle()
        .doOnSuccess {
            // Throwing inside doOnSuccess fails the stream, so a response with any errors becomes
            // a PaymentError whose messages are joined by newlines. A null or empty error list
            // completes normally.
            if (!it.errors.isNullOrEmpty()) {
                throw ApiError.PaymentError(it.errors.joinToString("\n"))
            }
        }
        .ignoreElement()
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * @return (discountType, discountValue) pair
     */
    @CheckReturnValue
    fun getDiscountedPrice(eventId: Int, discountCode: String): Single<Pair<String, Int>> =
            CheckDiscount()
                    .apply { code = discountCode }
                    .toSingleOutsideOfGame(eventId)
                    .map {
                        (it.type!! to it.amount!!)
                    }

    /**
     * Sends RefuseTimeExtension, discards its response and completes on the main thread.
     */
    @CheckReturnValue
    fun declinePayment(): Completable = RefuseTimeExtension()
            .toSingle()
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
}
