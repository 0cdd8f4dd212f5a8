/*
 * Runs a step-by-step Street View tutorial overlay whose current step is stored in
 * Preferences.streetViewTooltipStage, so progress is kept between sessions. setupTooltips wires
 * the tap handlers once and then draws the current step. Each tap increments the stored stage and
 * calls refreshTooltips, which reads the stage back and swaps the instruction image and text, or
 * hides the tooltip panel once the stage passes 3.
 */
package com.privevan.ui.tasks.pindetails.streetview_tooltips

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privevan.R
import com.privevan.preferences.Preferences

object TooltipUiExtensions {
    fun setupTooltips(overlay: ConstraintLayout) {
        overlay.apply {
            // The button and the whole tooltip panel share this handler, so a tap anywhere on the
            // panel advances one step; here this is the overlay layout supplied by apply.
            val nextClick: (v: View) -> Unit = {
                Preferences.streetViewTooltipStage++
                refreshTooltips(this)
            }
            findViewById<Button>(R.id.got_it_button).setOnClickListener(nextClick)
            findViewById<ConstraintLayout>(R.id.tooltip_overlay).setOnClickListener(nextClick)

            findViewById<View>(R.id.overlay).apply {
                isFocusable = false
                isClickable = false
            }
            // In Kotlin this hex literal is a Long, so toInt() is needed to pass it as an ARGB
            // color Int.
            setBackgroundColor(0XF0000000.toInt())

            refreshTooltips(this)
        }
    }

    private fun refreshTooltips(overlay: ConstraintLayout) {
        overlay.visibility = View.VISIBLE
        val stage = Preferences.streetViewTooltipStage

        // Stages 0 to 3 each show one instruction, so stage 4 or higher means the tutorial is
        // finished.
        if (stage > 3) {
            overlay.findViewById<ConstraintLayout>(R.id.tooltip_overlay).visibility = View.GONE
        } else {
            overlay.findViewById<ImageView>(R.id.back_to_start_location_button_image).visibility =
                if (stage == 3) View.VISIBLE else View.GONE

            overlay.findViewById<ImageView>(R.id.instruction_image).setImageResource(
                when (stage) {
                    0 -> R.drawable.ic_streetview_instruction_drag
                    1 -> R.drawable.ic_streetview_instruction_tap
                    2 -> R.drawable.ic_streetview_instruction_pinch
                    3 -> R.drawable.ic_streetview_instruction_reset
                    else -> -1
                }
            )
            overlay.findViewById<TextView>(R.id.instruction_text).setText(
                when (stage) {
                    0 -> R.string.virtual_overlay_drag
                    1 -> R.string.virtual_overlay_tap
                    2 -> R.string.virtual_overlay_pinch
                    3 -> R.string.virtual_overlay_reset
                    else -> -1
                }
            )
        }
    }
}
