/*
 * Toolbar helpers: one extends the bar under the status bar by adding the window's top inset to
 * both its height and its top padding, and the other gives each direct TextView child a bundled
 * font.
 */
package com.privevan.common.extensions

import android.view.WindowInsets
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.privevan.R

/**
 * add status bar height to top inset
 */
inline fun Toolbar.inset(insets: WindowInsets) {
    val heightInsetTop = insets.systemWindowInsetTop
    // Each call adds the inset again.
    layoutParams.height += heightInsetTop
    setPadding(paddingLeft, heightInsetTop, paddingRight, paddingBottom)
}

/**
 * apply font to toolbar text views
 */
inline fun Toolbar.setFiraSansFont() {
    val textViews = (0 until childCount).asSequence().map(::getChildAt).filterIsInstance<TextView>()
    for (textView in textViews) {
        textView.typeface = ResourcesCompat.getFont(context, R.font.fira_sans_extra_bold)
    }
}
