/*
 * Holds an event's full price together with a discounted price that may be absent.
 */
package com.privevan.ui.events.payment.domain

data class EventPrice(
		val fullPrice: Int,
		val discountedPrice: Int?,
)
