/*
 * Shows the email-confirmed screen, whose continue button opens the events screen; the companion
 * open helper starts it from any context.
 */
package com.privevan.ui.profile.register

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.privevan.R
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.ui.events.EventsActivity

import kotlinx.android.synthetic.main.activity_email_confirmed.*

class RegistrationFinishedActivity : BaseLocalizedActivity() {

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, RegistrationFinishedActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_confirmed)
        // This activity is not finished here, so it stays below the events screen in the task.
        continue_button.setOnClickListener {
            EventsActivity.open(this)
        }
    }

}
