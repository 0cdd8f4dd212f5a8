package com.privevan.ui.teams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ShareCompat
import androidx.fragment.app.DialogFragment

import com.privevan.R

/**
 * Shows the team's invite code and shares the invitation text through the builder the caller
 * prepared.
 */
class ShareTeamCodeDialog(
    private val shareBuilder: ShareCompat.IntentBuilder? = null,
    private val inviteCode: String? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without its arguments, so that copy closes at once.
        if (shareBuilder == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_share_team_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rounded_pale_grey_16))
        view.findViewById<TextView>(R.id.invite_code).text = inviteCode
        view.findViewById<Button>(R.id.share_button).setOnClickListener {
            shareBuilder?.startChooser()
            dismiss()
        }
        view.findViewById<Button>(R.id.cancel_button).setOnClickListener { dismiss() }
    }
}
