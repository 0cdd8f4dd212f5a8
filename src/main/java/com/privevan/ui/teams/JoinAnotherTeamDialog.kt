/*
 * Shows a dialog where the user types a team code; pressing join hands the entered text to the
 * listener, and cancel dismisses it. The caller can later push an error message back into the same
 * field through setError, which needs the dialog's view to exist. A dialog built without a
 * listener closes itself as soon as it is created.
 */
package com.privevan.ui.teams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.privevan.R
import com.privevan.ui.elements.EditField

class JoinAnotherTeamDialog(private val listener: JoinAnotherTeamListener? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without its listener, so that copy closes at once.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_join_another_team, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rounded_pale_grey_16))
        requireView().apply {
            findViewById<Button>(R.id.join_button).setOnClickListener {
                // The dialog stays open after join, so closing it or showing an error is left to
                // the listener.
                listener?.onJoinClicked(findViewById<EditField>(R.id.team_code_edittext).enteredText)
            }
            findViewById<Button>(R.id.cancel_button).setOnClickListener { dismiss() }
        }
    }

    fun setError(error: String?) {
        // A null error becomes an empty string before it reaches the field.
        requireView().findViewById<EditField>(R.id.team_code_edittext).updateError(error ?: "")
    }

    interface JoinAnotherTeamListener {
        fun onJoinClicked(newCode: String)
    }
}
