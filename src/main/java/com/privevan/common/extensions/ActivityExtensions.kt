/*
 * Activity helpers that set the status bar colour, hide the soft keyboard, and read required or
 * optional Int extras from the launching intent.
 */
package com.privevan.common.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.setStatusBarColor(colorRes: Int) {
    this.window.statusBarColor = ContextCompat.getColor(this, colorRes)
}

fun FragmentActivity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Falls back to a new View when nothing has focus, so the call never dereferences a null
    // focus.
    inputMethodManager.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

/**
 * Calls f only when both values are non-null, passing them smart-cast to non-null types.
 */
private inline fun <T1 : Any, T2 : Any> bothNotNull(p1: T1?, p2: T2?, f: (T1, T2) -> Unit) {
    if (p1 != null && p2 != null) f(p1, p2)
}

/**
 * Int.MIN_VALUE marks a missing extra, so an extra that really holds that value also throws
 * IllegalArgumentException.
 */
fun AppCompatActivity.getIntExtraFromIntent(parameterName: String): Int {
    val id = intent.getIntExtra(parameterName, Int.MIN_VALUE)
    if (id == Int.MIN_VALUE) {
        throw IllegalArgumentException("You didn't pass $parameterName to ${this.javaClass.simpleName}")
    }

    return id
}

/**
 * Returns null when the key is absent or holds Int.MIN_VALUE. For example, an extra of 5 gives 5.
 */
fun AppCompatActivity.optIntExtraFromIntent(parameterName: String) = if (intent.hasExtra(parameterName)) {
    intent.getIntExtra(parameterName, Int.MIN_VALUE).let { if (it != Int.MIN_VALUE) it else null }
} else {
    null
}
