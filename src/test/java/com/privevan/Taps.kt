package com.privevan

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Taps the shown text [text] of [activity] as a user would: the nearest view that takes clicks, waited for. */
fun tapText(activity: Activity, text: String) {
    awaitMain { AppHost.visibleTexts(activity).contains(text) }
    var view: View? = shownText(activity.window.decorView, text)
    while (view != null && !view.hasOnClickListeners() && !view.isClickable) view = view.parent as? View
    view!!.performClick()
}

private fun shownText(view: View, text: String): View? = when {
    !view.isShown -> null
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
    else -> null
}
