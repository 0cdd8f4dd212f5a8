package com.privevan.common.views

import android.view.View

/**
 * Hide or show the view depending on isVisible. If visible, execute action.
 */
fun doOrHide(view: View, isVisible: Boolean, action: () -> Unit) {
    // GONE frees the layout space, and the action runs only after the view is shown.
    view.visibility = if (isVisible) View.VISIBLE else View.GONE

    if (isVisible) {
        action()
    }
}
