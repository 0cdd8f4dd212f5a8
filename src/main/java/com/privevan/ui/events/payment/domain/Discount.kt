/*
 * Applies a discount to a price in eurocents. A "static" discount subtracts a fixed amount,
 * floored at zero; a "percent" discount takes a percentage off; any other type throws.
 */
package com.privevan.ui.events.payment.domain

import kotlin.math.max

data class Discount(
		val code: String,
		private val eventId: Int,
		private val discountType: String,
		private val discountAmount: Int,
) {
	fun calculateDiscountedPrice(fullPriceEurocents: Int) = when (discountType) {
		"static" -> max(0, fullPriceEurocents - discountAmount)
		"percent" -> when {
			discountAmount > 100 || discountAmount < 0 ->
				throw IllegalArgumentException("Percentage cannot be >100% or <0%")
			else -> ((100 - discountAmount) * fullPriceEurocents) / 100
		}
		else -> throw IllegalArgumentException("Discount type `$discountType` doesn't exist")
	}
}
