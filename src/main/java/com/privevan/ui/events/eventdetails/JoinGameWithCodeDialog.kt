/*
 * Shows a floating dialog where the user types a join code, then either submits it or cancels. The
 * join button reads the EditField's text and passes it to the host activity's onCodeEntered, and
 * the dialog stays open afterwards. setActivationStatus lets a caller show the outcome in the same
 * dialog, as an error message under the field, and lock the field while a request is loading.
 */
package com.privevan.ui.events.eventdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.privevan.R
import com.privevan.ui.elements.EditField
import com.privevan.ui.events.EventsViewModel.CodeActivationStatus

class JoinGameWithCodeDialog : DialogFragment() {

    companion object {
        fun getInstance(listener: JoinGameListener): JoinGameWithCodeDialog {
            return JoinGameWithCodeDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, or the floating style would not
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_join_with_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dialog is null when this fragment is not shown as a dialog, so the background is only
        // set when a window exists.
        dialog?.window?.setBackgroundDrawable(
            resources.getDrawable(R.drawable.bg_rounded_pale_grey_16)
        )

        // The host activity must implement JoinGameListener, or this cast throws
        // ClassCastException on click.
        view.findViewById<Button>(R.id.join_code_button).setOnClickListener {
            (requireActivity() as JoinGameListener).onCodeEntered(
                view.findViewById<EditField>(R.id.join_code_edittext).enteredText
            )
        }
        view.findViewById<Button>(R.id.cancel_button).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Does nothing while the view does not exist, before creation or after destruction, because
     * view is null then. For example, ERROR_TEAM_FULL shows the team-full message and leaves the
     * field enabled, while LOADING clears the error and disables the field.
     */
    fun setActivationStatus(status: CodeActivationStatus) {
        view?.findViewById<EditField>(R.id.join_code_edittext)?.run {
            when (status) {
                CodeActivationStatus.ERROR_INVALID -> {
                    updateError(getString(R.string.invalid_invitation_code_error))
                }
                CodeActivationStatus.ERROR_MUST_LOGIN -> {
                    updateError(getString(R.string.event_code_error_not_logged_in))
                }
                CodeActivationStatus.ERROR_TEAM_FULL -> {
                    updateError(getString(R.string.team_full_error_message))
                }
                CodeActivationStatus.ERROR_TEAM_GAME_ENDED -> {
                    updateError(getString(R.string.team_ended_error_message))
                }
                CodeActivationStatus.ERROR_UNKNOWN -> {
                    updateError(getString(R.string.unknown_error_message))
                }
                CodeActivationStatus.ERROR_YOUR_TEAM_ALREADY_PLAYED -> {
                    updateError(getString(R.string.own_team_ended_error_message))
                }
                CodeActivationStatus.ERROR_MULTIPLE_EVENTS -> {
                    updateError(getString(R.string.discount_code_exists_in_multiple_events_info_message))
                }
                else -> {
                    updateError("")
                }
            }
            isEnabled = status != CodeActivationStatus.LOADING
        }
    }
}
