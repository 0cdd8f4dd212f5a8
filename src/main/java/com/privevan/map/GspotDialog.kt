package com.privevan.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.privevan.R

/**
 * Shown on the map once every G-spot of the game is found. The results button hands the click to
 * onShowResults and closes the dialog; the other one only closes it.
 */
class GspotDialog(
    private val onShowResults: View.OnClickListener? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without its listener, so that copy closes at once.
        if (onShowResults == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_gspot_finished, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rounded_pale_grey_16))

        view.findViewById<Button>(R.id.gspot_show_results_button).setOnClickListener {
            onShowResults?.onClick(it)
            dismiss()
        }
        view.findViewById<Button>(R.id.gspot_close_button).setOnClickListener { dismiss() }
    }
}
