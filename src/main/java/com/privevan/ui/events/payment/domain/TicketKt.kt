/*
 * Converts an API ticket into a Ticket, adding the caller's flags and price text built from a
 * string resource.
 */
package com.privevan.ui.events.payment.domain

import com.privevan.App
import com.privevan.R
import com.privevan.api.events.struct.EventTicket

fun EventTicket.toTicket(onlyWithCode: Boolean, isPerPerson: Boolean): Ticket = Ticket(
	canPurchase,
	onlyWithCode,
	isPerPerson,
	App.context().getString(R.string.ticket_pricing_currency_value, "€", price.toFloat() / 100f),
	price,
	purchaseLink,
	description,
)
