/*
 * Shows a floating dialog with a title and a body text. getInstance stores both strings in the
 * fragment arguments, and onViewCreated reads them lazily into the two text views. The "got it"
 * button dismisses the dialog.
 */
package com.privevan.ui.tasks.coder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.privevan.R

class CoderInfoDialog : DialogFragment() {
    /**
     * If the key is missing, the null default gives a null string, which the TextView shows as
     * empty text.
     */
    private val coderTitle by lazy { requireArguments().getString(EXTRA_CODER_TITLE, null) }
    private val coderText by lazy { requireArguments().getString(EXTRA_CODER_TEXT, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.dialog_coder_info,
            container,
            false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets the layout's own background and shape show instead
        // of the theme's dialog frame.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        requireView().findViewById<Button>(R.id.got_it_button).setOnClickListener { dismiss() }
        requireView().findViewById<TextView>(R.id.coder_dialog_title).text = coderTitle
        requireView().findViewById<TextView>(R.id.coder_dialog_subtitle).text = coderText
    }

    companion object {
        private const val EXTRA_CODER_TITLE = "EXTRA_CODER_TITLE"
        private const val EXTRA_CODER_TEXT = "EXTRA_CODER_TEXT"

        /**
         * The strings travel in the arguments Bundle, which the fragment manager keeps, so they
         * are still there when the dialog is recreated after a configuration change.
         */
        fun getInstance(title: String, text: String): CoderInfoDialog =
            CoderInfoDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CODER_TITLE, title)
                    putString(EXTRA_CODER_TEXT, text)

                }
            }
    }
}
