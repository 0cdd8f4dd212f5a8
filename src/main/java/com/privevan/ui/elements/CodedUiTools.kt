/*
 * Shows long, centred toasts with restyled text and background: the success and failure helpers
 * pass a fixed colour and leading icon to the shared builder, which tints a rounded background
 * with that colour.
 */
package com.privevan.ui.elements

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privevan.R

fun showSuccessToast(context: Context, text: String) {
    showCustomToast(context, text, R.color.bg_successful_action, R.drawable.ic_checkmark_answer_submitted_has_tracking)
}

fun showFailureToast(context: Context, text: String) {
    showCustomToast(context, text, R.color.bg_failed_action, R.drawable.ic_pin_checkbox_answer_not_submitted)
}

fun showCustomToast(context: Context, text: String, @ColorRes colorRes: Int, @DrawableRes drawableRes: Int) {
    val res = context.resources

    Toast.makeText(context, text, Toast.LENGTH_LONG).apply {
        setGravity(Gravity.CENTER, 0, 0)
        // When the toast exposes no view or message TextView, these styling steps are skipped and
        // an unstyled toast is still shown.
        view?.findViewById<TextView>(android.R.id.message)?.run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(context.getColor(R.color.text_dark))
            setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
            gravity = Gravity.CENTER
            compoundDrawablePadding = 16
        }
        view?.run {
            setBackgroundResource(R.drawable.bg_rounded_pale_grey_16)
            // SRC_IN keeps the rounded shape's alpha and replaces its colour with colorRes.
            background.setColorFilter(res.getColor(colorRes), PorterDuff.Mode.SRC_IN)
        }
        show()
    }
}
