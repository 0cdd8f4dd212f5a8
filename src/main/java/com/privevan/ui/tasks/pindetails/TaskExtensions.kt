/*
 * Builds the points and difficulty line for a task pin. It picks a localized plural points label,
 * a lowercased difficulty word and a matching color. It then sets a question or photo icon tinted
 * with that color, and shows "points - difficulty" with only the points part bold and colored.
 */
package com.privevan.ui.tasks.pindetails

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.privevan.R
import com.privevan.map.data.TaskPin
import java.util.Locale

/**
 * Any difficulty other than easy, medium or hard throws IllegalArgumentException, so callers must
 * pass a pin with one of those three values.
 */
fun setDifficultyInfo(pin: TaskPin, textView: TextView) {
    val resources = textView.resources
    // pin.points is passed twice: once to choose the plural form and once to fill its placeholder.
    val args = resources.getQuantityString(
        R.plurals.x_points_short_plural,
        pin.points,
        pin.points
    )

    val difficulty = resources.getString(
        when (pin.difficulty) {
            TaskPin.DIFFICULTY_EASY -> R.string.easy_task_difficulty
            TaskPin.DIFFICULTY_MEDIUM -> R.string.average_task_difficulty
            TaskPin.DIFFICULTY_HARD -> R.string.hard_task_difficulty
            else -> throw IllegalArgumentException()
        }
    ).toLowerCase(Locale.ENGLISH)

    val colorId = when (pin.difficulty) {
        TaskPin.DIFFICULTY_EASY -> R.color.task_difficulty_easy
        TaskPin.DIFFICULTY_MEDIUM -> R.color.task_difficulty_medium
        TaskPin.DIFFICULTY_HARD -> R.color.task_difficulty_hard
        else -> throw IllegalArgumentException()
    }

    val color = resources.getColor(colorId)

    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (pin.type == TaskPin.TYPE_QUESTION) {
            R.drawable.ic_small_dark_question_task
        } else {
            R.drawable.ic_small_dark_photo_task
        }, 0, 0, 0
    )
    textView.compoundDrawableTintList = ColorStateList.valueOf(color)

    val text = "$args - $difficulty"
    val ssb = SpannableString(text)
    // Both spans cover only 0 until args.length; if args is five characters long, just those five
    // are colored and bold, and " - " plus the difficulty keep the default style.
    ssb.setSpan(ForegroundColorSpan(color), 0, args.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ssb.setSpan(StyleSpan(Typeface.BOLD), 0, args.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    textView.text = ssb
}
