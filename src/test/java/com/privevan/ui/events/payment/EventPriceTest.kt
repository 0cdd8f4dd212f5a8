package com.privevan.ui.events.payment

import com.privevan.ui.events.payment.domain.Discount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class EventPriceTest {
    private fun discount(type: String, amount: Int) = Discount("CODE", 1, type, amount)

    @Test
    fun discountsTakeCentsOrPercentWithinTheirBounds() {
        assertEquals(1000, discount("static", 500).calculateDiscountedPrice(1500))
        assertEquals(0, discount("static", 2000).calculateDiscountedPrice(1500))
        assertEquals(849, discount("percent", 15).calculateDiscountedPrice(999))
        assertEquals(0, discount("percent", 100).calculateDiscountedPrice(999))
        assertThrows(IllegalArgumentException::class.java) { discount("percent", 101).calculateDiscountedPrice(999) }
        assertThrows(IllegalArgumentException::class.java) { discount("percent", -1).calculateDiscountedPrice(999) }
        assertThrows(IllegalArgumentException::class.java) { discount("gift", 5).calculateDiscountedPrice(999) }
    }
}
