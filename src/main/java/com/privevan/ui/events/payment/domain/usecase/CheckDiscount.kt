/*
 * Asks the payment API for an event's price under a discount code and wraps the returned pair,
 * together with that code and event id, into a Discount.
 */
package com.privevan.ui.events.payment.domain.usecase

import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.ui.events.payment.domain.Discount
import com.privevan.user.data.api.PaymentApiDataSource
import io.reactivex.Single

class CheckDiscount(
        private val paymentRepo: PaymentRepository,
        private val api: PaymentApiDataSource
) {
    fun getDiscount(eventId: Int, discountCode: String) : Single<Discount> {
        return api.getDiscountedPrice(eventId, discountCode)
                .map { p -> Discount(discountCode, eventId, p.first, p.second) }
    }
}
