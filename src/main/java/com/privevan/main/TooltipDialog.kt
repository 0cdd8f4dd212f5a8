/*
 * Shows a Tooltip's image, title and description in a bottom sheet that closes from its button.
 * getInstance serializes the Tooltip to JSON in the fragment arguments. The lazy tooltip property
 * parses it back on first use in onViewCreated. Because the data lives in the arguments rather
 * than in a field, it is still there when the system recreates the fragment.
 */
package com.privevan.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.events.struct.Tooltip
import org.json.JSONObject

const val EXTRA_TOOLTIP_DATA = "EXTRA_TOOLTIP_DATA"

class TooltipDialog : BottomSheetDialogFragment() {

    private val tooltip by lazy {
        val dataString = arguments?.getString(EXTRA_TOOLTIP_DATA, null)
        // Throws IllegalArgumentException when the arguments hold no data string, for example if
        // the fragment was built without getInstance.
        Tooltip(JSONObject(dataString ?: throw IllegalArgumentException()))
    }

    companion object {
        fun getInstance(tooltip: Tooltip) = TooltipDialog().apply {
            arguments = Bundle().apply { putString(EXTRA_TOOLTIP_DATA, tooltip.toJSON().toString()) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is changed.
        setStyle(0, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.element_bottomsheet_tooltip, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window background is cleared so only the inflated layout draws a background.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Full screen width, with height sized to the content.
        dialog?.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val glide = GlideApp.with(this)
        // When the tooltip has no image or no large URL, null is passed to load.
        glide.load(tooltip.image?.image?.large).into(view.findViewById<ImageView>(R.id.tooltip_image))
        view.findViewById<TextView>(R.id.tooltip_subtitle).text = tooltip.description
        view.findViewById<TextView>(R.id.tooltip_title).text = tooltip.title
        view.findViewById<TextView>(R.id.tooltip_button).setOnClickListener { dismiss() }
    }
}
