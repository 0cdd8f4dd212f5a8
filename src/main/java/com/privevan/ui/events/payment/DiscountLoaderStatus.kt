/*
 * Lists the states of the discount code check shown on screen.
 */
package com.privevan.ui.events.payment

enum class DiscountLoaderStatus {
    NONE, LOADING, SUCCESS, ERROR

}
