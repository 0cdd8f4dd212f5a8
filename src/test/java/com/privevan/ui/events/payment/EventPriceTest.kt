/*
 * Unit-tests the price arithmetic without Android: Discount.calculateDiscountedPrice on a single
 * sum, and GetEventPrice.calculatePrices on an event's ticket. All amounts are integer cents.
 */
package com.privevan.ui.events.payment

import com.privevan.api.events.struct.Settings
import com.privevan.ui.events.data.EVENT_TYPE
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.IntroData
import com.privevan.ui.events.data.Region
import com.privevan.ui.events.payment.domain.Discount
import com.privevan.ui.events.payment.domain.EventPrice
import com.privevan.ui.events.payment.domain.Ticket
import com.privevan.ui.events.payment.domain.usecase.GetEventPrice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class EventPriceTest {
    private fun discount(type: String, amount: Int) = Discount("CODE", 1, type, amount)

    @Test
    fun discountsTakeCentsOrPercentWithinTheirBounds() {
        // A static discount subtracts its amount and stops at zero: 1500 − 500 = 1000, while 1500
        // − 2000 gives 0.
        assertEquals(1000, discount("static", 500).calculateDiscountedPrice(1500))
        assertEquals(0, discount("static", 2000).calculateDiscountedPrice(1500))
        // A percent discount keeps whole cents: 999 × 85% = 849.15, which becomes 849.
        assertEquals(849, discount("percent", 15).calculateDiscountedPrice(999))
        assertEquals(0, discount("percent", 100).calculateDiscountedPrice(999))
        // A percent outside 0..100, or a type other than static or percent, throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { discount("percent", 101).calculateDiscountedPrice(999) }
        assertThrows(IllegalArgumentException::class.java) { discount("percent", -1).calculateDiscountedPrice(999) }
        assertThrows(IllegalArgumentException::class.java) { discount("gift", 5).calculateDiscountedPrice(999) }
    }

    @Test
    fun priceIsOneTicketPerPlayerWithTheDiscountTakenFromTheWhole() {
        val event = Event(1, "LV", listOf("en"), "Quest", "", 0, 0, 0, null, emptyList(), 1, 5, IntroData(0, null, null, null),
                Region("Riga", null, null), "quest", Settings(), Ticket(true, false, true, "€15", 1500, null, null), false,
                emptyList(), EVENT_TYPE.EXPLORE_LIMITED)
        val price = GetEventPrice()
        // A null player count prices one ticket, and 3 players triple it to 4500. The discount is
        // applied once to that total, giving 4500 − 500 = 4000 or 4500 × 85% = 3825; the second
        // field stays null when there is no discount.
        assertEquals(EventPrice(1500, null), price.calculatePrices(event, null, null))
        assertEquals(EventPrice(4500, null), price.calculatePrices(event, null, 3))
        assertEquals(EventPrice(4500, 4000), price.calculatePrices(event, discount("static", 500), 3))
        assertEquals(EventPrice(4500, 3825), price.calculatePrices(event, discount("percent", 15), 3))
    }
}
