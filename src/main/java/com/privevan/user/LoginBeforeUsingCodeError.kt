/*
 * Carries a possibly null code and a fixed login message.
 */
package com.privevan.user

class LoginBeforeUsingCodeError(val code: String?)
    : IllegalArgumentException("You should log in first")
