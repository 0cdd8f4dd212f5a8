/*
 * Ticket data for display: purchase flags, formatted price text next to the raw eurocent price,
 * and an optional link and description.
 */
package com.privevan.ui.events.payment.domain

data class Ticket(
		val canPurchase: Boolean,
		val onlyWithCode: Boolean,
		val isPerPerson: Boolean,
		val priceText: String,
		val priceEurocents: Int,
		val purchaseLink: String?,
		val description: String?,
)
