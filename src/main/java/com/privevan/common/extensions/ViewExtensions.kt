/*
 * Helpers to show or hide views, cut text and throttle clicks.
 */
package com.privevan.common.extensions

import android.view.View

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.Unit

fun List<View>.toggle(isVisible: Boolean) {
    forEach {
        it.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

fun cutLongText(text: CharSequence, maxLength: Int): CharSequence {
    // Keeps indices 0 up to the smaller of maxLength-1 and the last index; for example, 10 chars
    // with maxLength 4 keeps 4 chars.
    return text.subSequence(0..minOf(maxLength - 1, text.length - 1))
}

/**
 * throttleFirst passes the first click, then drops any clicks within the next 2 seconds.
 */
fun View.throttledClicks(): Observable<Unit> = clicks()
        .throttleFirst(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
