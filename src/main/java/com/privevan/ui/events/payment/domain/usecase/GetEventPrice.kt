/*
 * Prices an event as its ticket price in euro cents times the player count, then applies an
 * optional discount to that full price.
 */
package com.privevan.ui.events.payment.domain.usecase

import com.privevan.ui.events.data.Event
import com.privevan.ui.events.payment.domain.Discount
import com.privevan.ui.events.payment.domain.EventPrice

class GetEventPrice() {

    private fun calculateFullPrice(event: Event, playerCount: Int?): Int {
        // A null player count counts as one player: a 1500-cent ticket gives 1500 with null and
        // 6000 with 4.
        return event.ticket.priceEurocents * (playerCount ?: 1)
    }

    fun calculatePrices(event: Event, discount: Discount?, playerCount: Int?): EventPrice {
        val fullPrice = calculateFullPrice(event, playerCount)
        // With no discount the discounted price stays null instead of equalling the full price.
        val discountedPrice = discount?.calculateDiscountedPrice(fullPrice)
        return EventPrice(fullPrice, discountedPrice)
    }
}
