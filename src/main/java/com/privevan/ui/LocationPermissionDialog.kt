/*
 * Shows a non-cancelable floating dialog asking for location access, whose button opens the system
 * settings page for this app so the user can grant the permission there.
 */
package com.privevan.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privevan.R

class LocationPermissionDialog : DialogFragment() {

    companion object {
        fun getInstance(): LocationPermissionDialog {
            val dialog = LocationPermissionDialog()
            val args = Bundle()

            dialog.arguments = args

            return dialog
        }

        /**
         * Creates a dialog and shows it under the tag "LocationPermissionDialog"; the instance is
         * returned so callers can dismiss it later.
         */
        fun open(fragmentManager: FragmentManager): LocationPermissionDialog {
            return getInstance().also {
                it.show(fragmentManager, "LocationPermissionDialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With isCancelable false, back presses and outside touches do not close it, and the
        // settings button does not dismiss it either.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_location_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rounded_pale_grey_16))

        view.findViewById<Button>(R.id.open_settings_button).setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The "package" scheme URI names this app, so the app-details screen opens on its
                // own entry.
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                data = uri
            })
        }
    }

}
