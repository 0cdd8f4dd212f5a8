/*
 * Marks a checkable button's text as done while it is checked, with strike-through and italic, and
 * returns it to plain text when unchecked.
 */
package com.privevan.ui.tasks.pindetails.list

import android.graphics.Paint
import android.graphics.Typeface
import android.widget.CompoundButton

class ChangeStyleOnCheckedChangeListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        view.paintFlags = if (isChecked) {
            view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // Clearing only the strike-through bit leaves every other paint flag as it was.
            view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        if (isChecked) {
            view.setTypeface(view.typeface, Typeface.ITALIC)
        } else {
            // Unchecking resets to Typeface.DEFAULT rather than the earlier typeface, so a custom
            // font is lost.
            view.typeface = Typeface.DEFAULT
        }
    }
}
