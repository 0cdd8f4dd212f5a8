/*
 * Carries an event id and a discount code, with no message.
 */
package com.privevan.user

class DiscountCodeError(val eventId: Int, val code: String)
    : IllegalArgumentException()
