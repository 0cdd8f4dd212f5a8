/*
 * Shows a dialog when ARCore can't be used, chosen by the availability passed in at construction.
 * It offers either installing or updating ARCore from Play, or playing without AR. Play-without-AR
 * goes back to the caller through OnPlayWithoutArListener. Install goes to Play via openPlayStore.
 * Both buttons dismiss the dialog afterwards.
 */
package com.privevan.ui.tasks.treasure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.ar.core.ArCoreApk
import com.privevan.R
import com.privevan.common.extensions.openPlayStore
import kotlinx.android.synthetic.main.dialog_arcore_problem.*

class ArcoreDialog(
    private val availability: ArCoreApk.Availability = ArCoreApk.Availability.UNKNOWN_ERROR,
    private val listener: OnPlayWithoutArListener? = null
) : DialogFragment() {

    // Implemented by the caller that opens the dialog, so it can switch to a non-AR mode.
    interface OnPlayWithoutArListener {
        fun onPlayWithoutAr()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without its availability and listener, so that copy
        // closes at once.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_arcore_problem, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swaps the window background for a rounded drawable so the custom layout's corners show.
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rounded_pale_grey_16))

        // This raw enum name is overwritten in every branch below that sets a title string
        // resource.
        update_arcore_title_tv.text = availability.toString()
        when (availability) {
            // All the not-capable and unknown states hide the install button, so the user can only
            // play without AR.
            ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE,
            ArCoreApk.Availability.UNKNOWN_ERROR,
            ArCoreApk.Availability.UNKNOWN_CHECKING,
            ArCoreApk.Availability.UNKNOWN_TIMED_OUT -> {
                button_install_arcore.visibility = View.GONE
                update_arcore_title_tv.setText(R.string.android_ar_not_supported_title)
                update_arcore_description_tv.setText(R.string.android_ar_not_supported_descr)
            }
            // Too-old and not-installed share the title and description and differ only in the
            // button label.
            ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD -> {
                button_install_arcore.setText(R.string.button_update_arcore)
                update_arcore_title_tv.setText(R.string.android_need_additional_software_installed)
                update_arcore_description_tv.setText(R.string.warning_need_to_install_or_update_arcore_descr)
            }
            ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED -> {
                button_install_arcore.setText(R.string.button_install_arcore)
                update_arcore_title_tv.setText(R.string.android_need_additional_software_installed)
                update_arcore_description_tv.setText(R.string.warning_need_to_install_or_update_arcore_descr)
            }
            ArCoreApk.Availability.SUPPORTED_INSTALLED -> TODO()
        }

        button_install_arcore.setOnClickListener {
            // Opens Play for ARCore whichever supported state set the button label.
            view.context.openPlayStore(GOOGLE_PLAY_ARCORE_LINK)
            dismiss()
        }

        button_play_without_arcore.setOnClickListener {
            // Does nothing beyond dismissing when no listener was given.
            listener?.onPlayWithoutAr()
            dismiss()
        }
    }

    companion object {
        /**
         * The ARCore package id that openPlayStore receives.
         */
        private const val GOOGLE_PLAY_ARCORE_LINK = "com.google.ar.core"
    }
}
