/*
 * Carries only a discount code string, with no message.
 */
package com.privevan.user

class MultipleEventsDiscountCodeError(val code: String)
    : IllegalArgumentException()
