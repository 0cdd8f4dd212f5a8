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
 * prepared. Recreated by the system without its arguments unless the caller shows a new instance.
 */
class ShareTeamCodeDialog(
    private val shareBuilder: ShareCompat.IntentBuilder,
    private val inviteCode: String
) : DialogFragment() {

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
            shareBuilder.startChooser()
            dismiss()
        }
        view.findViewById<Button>(R.id.cancel_button).setOnClickListener { dismiss() }
    }
}
