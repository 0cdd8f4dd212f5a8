/*
 * Error callback that lets implementers claim a throwable first and sends unclaimed ones to
 * App.onError.
 */
package com.privevan.common.base

import com.privevan.App

interface ErrorHandler {
    fun onError(throwable: Throwable) {
        if (!handleError(throwable))
            App.onError(throwable)
    }

    fun handleError(throwable: Throwable): Boolean
}
