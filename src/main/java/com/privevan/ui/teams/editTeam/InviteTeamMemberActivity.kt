/*
 * Shows a screen where the user types email addresses into a growing list of fields and sends them
 * as team invitations for one event. The event id arrives as an intent extra and is handed to the
 * view model in onCreate before the first field is added. Each field's text changes push the full
 * list of non-empty entries to the view model. applyState renders a view model state by toggling
 * the offline notice, the buttons and the loading overlay, and by reacting to the final invitation
 * status.
 */
package com.privevan.ui.teams.editTeam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children

import com.privevan.App
import com.privevan.R
import com.privevan.common.dp
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.toast
import com.privevan.preferences.Preferences
import com.privevan.ui.elements.EditField
import com.privevan.ui.events.eventdetails.di.DaggerEventDetailsComponent

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_invite_team_member.*

/**
 * Activity for inviting members to a team
 */
class InviteTeamMemberActivity :
        BaseActivity<InviteTeamMemberViewModel, InviteTeamMemberViewModel.State>(),
        HasToolbar, HasComponent {

    // The extra key and the -1 sentinel are used both when building the intent and when reading it
    // back in onCreate.
    companion object {
        private const val EVENT_ID = "event_id"
        private const val UNDEFINED_EVENT = -1

        private fun getIntent(context: Context, eventId: Int) =
                Intent(context, InviteTeamMemberActivity::class.java).apply {
                    putExtra(EVENT_ID, eventId)
                }

        /**
         * The default is evaluated on each call, so a caller without an id passes the stored
         * Preferences.eventId at that moment, or -1 when it is null.
         */
        fun open(context: Context, eventId: Int = Preferences.eventId ?: UNDEFINED_EVENT) {
            context.startActivity(getIntent(context, eventId))
        }
    }

    override val toolbarId: Int = R.id.toolbar
    override val layoutRes: Int = R.layout.activity_invite_team_member
    @Inject
    override lateinit var vm: InviteTeamMemberViewModel
    override val subs: CompositeDisposable = CompositeDisposable()

    // The fields' subscriptions outlive a pause, as the fields do; released in onDestroy.
    private val fieldSubs = CompositeDisposable()

    override fun applyState(state: InviteTeamMemberViewModel.State) {
        no_connection_tv.visibility = if (!state.isOnline) View.VISIBLE else View.GONE
        send_invites_button.isEnabled = state.canSendInvites
        // The tint and the spinner share one condition, so both appear only while the status is
        // SENDING.
        loading_tint.visibility = if (state.invitationStatus == InvitationStatus.SENDING) {
            View.VISIBLE
        } else {
            View.GONE
        }
        loading.visibility = if (state.invitationStatus == InvitationStatus.SENDING) {
            View.VISIBLE
        } else {
            View.GONE
        }
        add_email_button.visibility = if (state.canAddAnotherInvitee) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // After the toast the status is written back as NONE, so the error status does not stay in
        // the state.
        if (state.invitationStatus == InvitationStatus.ERROR) {
            toast(R.string.invalid_email_format_error)
            vm.setState(vm.stateValue.copy(invitationStatus = InvitationStatus.NONE))
        }

        // SUCCESS ends the screen after telling the user, so no further input is taken.
        if (state.invitationStatus == InvitationStatus.SUCCESS) {
            toast(R.string.invitations_sent)
            finish()
        }
    }

    override fun injectDependencies() {
        DaggerEventDetailsComponent
                .builder()
                .applicationComponent(App.component())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields -1, the same sentinel that open falls back to.
        vm.setEventId(intent.getIntExtra(EVENT_ID, UNDEFINED_EVENT))
        // One field is created up front, so the list starts with a single empty field that carries
        // the title.
        addAnotherEditField(email_list)
        add_email_button.setOnClickListener {
            addAnotherEditField(email_list)
        }
        send_invites_button.setOnClickListener {
            vm.sendInvites()
        }
    }

    /**
     * creates new [EditField], adds it into the provided [parent] and forwards
     * all non-empty entered emails to the view model on every text change
     */
    private fun addAnotherEditField(parent: LinearLayout) {
        val field = EditField(this)
        field.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(32.dp(), 16.dp(), 32.dp(), 0)
        }
        field.layoutParams = lp
        field.updateHint(getString(R.string.email))
        // Only the first field gets a title. For example, when the third field is added,
        // childCount is 2, so that field shows the hint alone.
        if (parent.childCount == 0) {
            field.updateTitle(getString(R.string.email))
        }
        parent.addView(field)
        // The subscription goes into fieldSubs together with those of the other fields. Stream
        // errors are passed to onError.
        fieldSubs.add(
                field
                        .textChanges()
                        .doOnNext {
                            // This reads every EditField child of email_list, not just the field
                            // that changed, so the view model always receives the whole current
                            // list. For example, entries "a@x", "" and "b@y" become ["a@x",
                            // "b@y"].
                            val list = email_list.children
                                    .filterIsInstance<EditField>()
                                    .map { it.enteredText }
                                    .toList()
                                    .filter { it.isNotEmpty() }
                            vm.updateInvites(list)
                        }
                        .subscribe({}, ::onError)
        )
    }

    override fun onDestroy() {
        // Disposing fieldSubs here stops the text-change handlers from calling into the view model
        // once the screen is gone.
        fieldSubs.dispose()
        super.onDestroy()
    }

    override fun handleError(throwable: Throwable): Boolean = false
}
