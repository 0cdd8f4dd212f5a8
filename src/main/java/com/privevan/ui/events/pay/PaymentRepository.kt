/*
 * Runs in-app purchases through Braintree Drop-in. Each start method asks the API to create a
 * payment and stores the returned Payment. It then either handles an already successful payment at
 * once or launches Drop-in with REQUEST_CODE. The hosting activity hands its activity result here
 * once isPaymentData matches. finishPayment then reloads the latest stored Payment, sends the
 * nonce to the server and rewrites the row's status. All subscriptions go into subs, and the
 * client token fetched in init is read each time a Drop-in request is built.
 */
package com.privevan.ui.events.pay

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.dropin.DropInActivity.EXTRA_ERROR
import com.braintreepayments.api.dropin.DropInRequest
import com.braintreepayments.api.dropin.DropInResult
import com.braintreepayments.api.dropin.DropInResult.EXTRA_DROP_IN_RESULT
import com.braintreepayments.api.models.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.models.ThreeDSecurePostalAddress
import com.braintreepayments.api.models.ThreeDSecureRequest
import com.privevan.App
import com.privevan.R
import com.privevan.Statistics
import com.privevan.main.MainActivity
import com.privevan.preferences.Preferences
import com.privevan.ui.elements.showSuccessToast
import com.privevan.user.data.api.PaymentApiDataSource
import com.privevan.user.data.api.PaymentDbDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * Every Drop-in launch below uses this code and isPaymentData matches it, so all purchase types
 * come back through finishPayment.
 */
private const val REQUEST_CODE = 2222

class PaymentRepository(
        private val api: PaymentApiDataSource,
        private val db: PaymentDbDataSource,
        private val stats: Statistics
) {
    /**
     * Filled asynchronously by the init request; generateDropInRequest uses whatever value is here
     * when it runs, which is null until the token arrives.
     */
    private var clientToken: String? = null
    private val subs = CompositeDisposable()

    /**
     * Always true, so every Drop-in request asks for 3D Secure verification with the built
     * ThreeDSecureRequest.
     */
    private val has3DSecure = true

    /**
     * The token request starts as soon as the repository is constructed; a failure goes to
     * App.onError and leaves clientToken null.
     */
    init {
        subs.add(
                api.getClientToken().subscribe(
                        { clientToken = it },
                        { App.onError(it) }
                )
        )
    }

    fun startEventPurchase(
            activity: FragmentActivity,
            eventId: Int,
            priceEuroCents: Int,
            discountCode: String?,
            playerCount: Int?
    ) {
        // Logged before the API call, so it is recorded even when initiating the purchase fails.
        stats.logWithEventData("begin_checkout", eventId)
        subs.add(
                api.initiateEventPurchase(
                        eventId,
                        priceEuroCents,
                        discountCode,
                        playerCount
                ).subscribe({ payment ->
                    db.insert(payment)
                    // A payment that comes back already successful needs no Drop-in, so a toast
                    // confirms it and the screen closes.
                    if (payment.status == Payment.STATUS_SUCCESS) {
                        val msg = activity.getString(R.string.free_payment_successful)
                        showSuccessToast(activity, msg)
                        activity.finish()
                    } else {
                        activity.startActivityForResult(
                                generateDropInRequest(payment, has3DSecure).getIntent(activity),
                                REQUEST_CODE
                        )
                    }
                }, { App.onError(it) })
        )
    }

    fun startPaymentTime(activity: FragmentActivity, eventId: Int, price: Int) {
        subs.add(
                api.initiateTimeExtensionPurchase(
                        eventId,
                        price
                ).subscribe(
                        { payment ->
                            db.insert(payment)
                            // Precondition: activity must be a MainActivity here, or the cast
                            // throws.
                            if (payment.status == Payment.STATUS_SUCCESS) {
                                (activity as MainActivity).onSuccessfulPayment(true)
                            } else {
                                activity.startActivityForResult(
                                        generateDropInRequest(payment, has3DSecure).getIntent(activity),
                                        REQUEST_CODE
                                )
                            }
                        }, { App.onError(it) }
                )
        )
    }

    fun startPaymentHints(activity: FragmentActivity, count: Int, price: Int) {
        stats.log("hints_buy_button_tap")
        subs.add(
                api.initiateHintPurchase(
                        count,
                        price
                ).subscribe(
                        { payment ->
                            db.insert(payment)
                            // A successful hint payment gets no local follow-up here, unlike the
                            // event and time flows, which give immediate feedback.
                            if (payment.status != Payment.STATUS_SUCCESS) {
                                activity.startActivityForResult(
                                        generateDropInRequest(payment, has3DSecure).getIntent(activity),
                                        REQUEST_CODE
                                )
                            }
                        },
                        { App.onError(it) }
                )
        )
    }

    fun startPaymentPlayer(activity: FragmentActivity, playersCount: Int, priceCents: Int) {
        stats.log("buy_teammate_button_tap")
        // Needs a stored current event; the !! below throws if Preferences.eventId is null.
        val eventId = Preferences.eventId
        subs.add(
                api.initiatePlayerPurchase(eventId!!, playersCount, priceCents)
                        .subscribe(
                                { payment ->
                                    db.insert(payment)
                                    if (payment.status != Payment.STATUS_SUCCESS) {
                                        activity.startActivityForResult(
                                                generateDropInRequest(payment, has3DSecure).getIntent(activity),
                                                REQUEST_CODE
                                        )
                                    }
                                },
                                { App.onError(it) }
                        )
        )
    }

    private fun generateDropInRequest(payment: Payment, has3DSecure: Boolean): DropInRequest {

        var threeDSecureRequest: ThreeDSecureRequest? = null

        if (has3DSecure) {
            val user = App.component().userRepository().userObject
            // The same empty address object serves as both the shipping and the billing address.
            val address = ThreeDSecurePostalAddress()
            val addInfo = ThreeDSecureAdditionalInformation().shippingAddress(address)
            // The amount is cents rendered with two decimals, e.g. price 1999 gives 1999/100f =
            // 19.99, which becomes "19.99"; Locale.ENGLISH keeps the dot separator on any device
            // locale.
            threeDSecureRequest = ThreeDSecureRequest()
                    .amount(
                            String.format(
                                    Locale.ENGLISH,
                                    "%.2f",
                                    payment.price / 100f
                            )
                    )
                    .email(user.email)
                    .additionalInformation(addInfo)
                    .versionRequested("2")
                    .billingAddress(address)
        }
        // PayPal is hidden in Drop-in; when has3DSecure is false, a null ThreeDSecureRequest is
        // passed along.
        return DropInRequest()
                .clientToken(clientToken)
                .disablePayPal()
                .requestThreeDSecureVerification(has3DSecure)
                .threeDSecureRequest(threeDSecureRequest)
    }

    fun finishPayment(resultCode: Int, data: Intent?): Single<Int> {
        // Assumes the newest stored Payment is the one Drop-in was opened for, since each start
        // method inserts its payment before launching.
        val payment = db.getLatest()
        val statistics = App.component().stats()

        return when (resultCode) {
            RESULT_OK -> {
                // On RESULT_OK the Drop-in result extra is required; the !! below throws if data
                // or the extra is missing.
                val result = data?.getParcelableExtra<DropInResult>(EXTRA_DROP_IN_RESULT)

                val nonce = result!!.paymentMethodNonce?.nonce
                if (nonce != null) {
                    // Marks the row as loading and keeps the nonce before the server call, so the
                    // row exists in this state even if processing fails.
                    db.insert(payment.copy(status = Payment.STATUS_LOADING, nonce = nonce))

                    // Errors are only logged and then reach the subscriber, leaving the row at
                    // STATUS_LOADING; on completion the row becomes successful and the Single
                    // emits STATUS_SUCCESS.
                    api.processPayment(nonce, payment.paymentId)
                            .doOnError { statistics.logError("checkout_error", it) }
                            .doOnComplete {
                                db.insert(payment.copy(status = Payment.STATUS_SUCCESS))

                                // Per-type follow-up: event, time and player payments need a
                                // non-null eventId. Hint payments refresh the user, and player
                                // payments refresh the events repository before logging.
                                when (payment.type) {
                                    Payment.TYPE_EVENT -> {
                                        stats.logWithEventData(
                                                "checkout_success",
                                                payment.eventId!!
                                        )
                                    }
                                    Payment.TYPE_TIME -> {
                                        stats.logWithEventData(
                                                "time_extension_payment_success",
                                                payment.eventId!!
                                        )
                                    }
                                    Payment.TYPE_HINTS -> {
                                        App.component()
                                                .userRepository()
                                                .refreshUser()
                                        stats.log("hints_checkout_success")
                                    }
                                    Payment.TYPE_PLAYERS -> {
                                        App.component()
                                                .eventsRepository()
                                                .refresh()
                                        stats.logWithEventData(
                                                "buy_teammate_checkout_success",
                                                payment.eventId!!
                                        )
                                    }
                                }
                            }.andThen(Single.just(Payment.STATUS_SUCCESS))
                } else {
                    // Thrown directly from finishPayment rather than as a Single error, so the
                    // caller receives it synchronously.
                    throw IllegalArgumentException("NONCE was empty")
                }
            }
            RESULT_CANCELED -> {
                // The user left Drop-in, so the cancellation is recorded and reported without any
                // server call.
                db.insert(payment.copy(status = Payment.STATUS_CANCELLED))
                Single.just(Payment.STATUS_CANCELLED)
            }
            else -> {
                // Any other result code counts as a Drop-in failure; the non-null cast requires
                // data to carry an Exception under EXTRA_ERROR.
                val error = data?.getSerializableExtra(EXTRA_ERROR) as Exception
                statistics.logError("checkout_error", error)
                db.insert(payment.copy(status = Payment.STATUS_ERROR))
                Single.just(Payment.STATUS_ERROR)
            }
        }
    }

    @CheckReturnValue
    fun declinePayment(paymentType: Int): Completable {
        return api.declinePayment()
    }

    fun isPaymentData(requestCode: Int): Boolean {
        // Lets the hosting activity's onActivityResult tell Drop-in results apart from other
        // requests before calling finishPayment.
        return requestCode == REQUEST_CODE
    }
}
