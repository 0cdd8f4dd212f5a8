/*
 * Converts an Int in dp to whole pixels using the app context's display density, truncating the
 * fraction: 3 dp at density 1.5 gives 4.
 */
@file:JvmName("DeviceKt")

package com.privevan.common

import android.content.res.Resources
import android.util.TypedValue
import com.privevan.App

fun Int.dp(): Int {
    val r: Resources = App.context().resources
    val px: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        r.displayMetrics
    )
    return px.toInt()
}
