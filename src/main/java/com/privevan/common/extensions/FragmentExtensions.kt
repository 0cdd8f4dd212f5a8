/*
 * Fragment helpers that hide the keyboard and read required or optional Int arguments, following
 * the same Int.MIN_VALUE convention as the activity extras helpers.
 */
package com.privevan.common.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard(view: View) {
    // activity!! throws if the fragment is not attached.
    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.getIntArgument(parameterName: String): Int {
    // requireArguments throws when no bundle was set, and Int.MIN_VALUE doubles as the missing
    // marker.
    val id = requireArguments().getInt(parameterName, Int.MIN_VALUE)
    if (id == Int.MIN_VALUE) {
        throw IllegalArgumentException("You didn't pass $parameterName to ${this.javaClass.simpleName}")
    }

    return id
}

/**
 * Returns null for an absent bundle, an absent key, or a stored Int.MIN_VALUE.
 */
fun Fragment.optIntArgument(parameterName: String): Int? = if (arguments?.containsKey(parameterName) == true) {
    arguments?.getInt(parameterName, Int.MIN_VALUE).let { if (it != Int.MIN_VALUE) it else null }
} else {
    null
}
