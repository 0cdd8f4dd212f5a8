/*
 * Lets a user change a team's title and picture for the event whose id arrives as an intent extra.
 * onCreate hands that id to the view model and wires the picture and title buttons, onResume fills
 * the title field and streams each edit into the view model, and applyState redraws the screen
 * from every State the view model emits. Picture picking goes out through UploadView with a
 * request code and comes back in onActivityResult, which sends the chosen item to
 * changeTeamPicture. Subscriptions made here are added to subs.
 */
package com.privevan.ui.teams.editTeam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.privevan.App
import com.privevan.R
import com.privevan.common.UploadView
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.extensions.toast
import com.privevan.ui.events.eventdetails.di.DaggerEventDetailsComponent

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_edit_team.*

class EditTeamActivity : BaseActivity<EditTeamViewModel, EditTeamViewModel.State>(),
    HasToolbar, HasComponent {

    companion object {

        /**
         * Packs eventId under EVENT_ID; onCreate reads it back with the same key.
         */
        fun open(context: Context, eventId: Int) {
            Intent(context, EditTeamActivity::class.java).apply {
                putExtra(EVENT_ID, eventId)
            }.also {
                context.startActivity(it)
            }
        }

        private const val EVENT_ID = "EVENT_ID"
        /**
         * The request code here must match the case in onActivityResult, or picked images are
         * ignored.
         */
        private const val REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_TEAM = 1587
    }

    @Inject
    override lateinit var vm: EditTeamViewModel

    override val toolbarId: Int = R.id.toolbar

    override val layoutRes: Int = R.layout.activity_edit_team

    override val subs: CompositeDisposable = CompositeDisposable()

    private val glide by lazy {
        Glide.with(this)
    }

    private val uploadView by lazy {
        UploadView()
    }

    // Builds the component from the app-wide component plus an ActivityModule for this activity,
    // then fills vm.
    override fun injectDependencies() {
        DaggerEventDetailsComponent.builder().applicationComponent(App.component())
            .activityModule(ActivityModule(this)).build()
            .inject(this)
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setEventId(getIntExtraFromIntent(
            EVENT_ID
        ))
        // The picture and the upload button open the same image-only picker with the same request
        // code.
        team_circle_image.setOnClickListener {
            uploadView.requestUpload(
                this,
                REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_TEAM, isVideo = false
            )
        }
        team_upload_button.setOnClickListener {
            uploadView.requestUpload(
                this,
                REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_TEAM, isVideo = false
            )
        }
        edit_title_button.setOnClickListener {
            vm.changeTeamTitle()

        }
    }

    override fun applyState(state: EditTeamViewModel.State) {
        // Nothing is drawn until teamInfo is loaded; the null check also lets the code below read
        // teamInfo directly.
        if (state.teamInfo == null) return
        edit_title_button.also {
            // The button needs a valid title, a connection and no send in progress; going offline
            // disables it even when the title is valid.
            it.isEnabled =
                state.canUpdateTitle && state.isOnline && state.editingStatus != EditingStatus.SENDING
            // Visibility follows teamInfo.canChangeTitle, while enablement follows the state's
            // canUpdateTitle.
            it.visibility = if (state.teamInfo.canChangeTitle) View.VISIBLE else View.GONE
        }
        team_upload_button.also {
            it.visibility = if (state.teamInfo.canChangeImage) View.VISIBLE else View.GONE
            it.isEnabled = state.teamInfo.canChangeImage
        }
        team_circle_image.also { it.isEnabled = state.teamInfo.canChangeImage }
        team_title_editfield.also {
            it.isEnabled =
                state.teamInfo.canChangeTitle && state.isOnline && state.editingStatus != EditingStatus.SENDING
        }
        // The tint and spinner show only while a change is being sent.
        loading_tint.visibility =
            if (state.editingStatus == EditingStatus.SENDING) View.VISIBLE else View.GONE
        loading.visibility =
            if (state.editingStatus == EditingStatus.SENDING) View.VISIBLE else View.GONE
        no_connection_tv.visibility = if (state.isOnline.not()) {
            View.VISIBLE
        } else View.GONE
        // Each known error maps to a message; any other value, including null, clears the error
        // with an empty string.
        team_title_editfield.updateError(
            when (state.error) {
                Error.TOO_LONG -> getString(R.string.edit_team_title_too_long_error)
                Error.TOO_SHORT -> getString(R.string.edit_team_title_too_short_error)
                Error.GENERAL -> getString(R.string.unsuccesful_login_message)
                else -> ""
            }
        )
        val image: String? = state.teamInfo.image?.medium

        // Loads the medium image into a circle; the load still runs when image is null.
        glide.load(image).circleCrop().into(team_circle_image)

        // After a success the toast shows once, and the status resets to NONE so a later
        // applyState with this state does not toast again.
        if (state.editingStatus == EditingStatus.SUCCESS) {
            toast(R.string.team_info_changed_successfully)
            vm.setState(state.copy(editingStatus = EditingStatus.NONE))
        }
    }

    override fun onResume() {
        super.onResume()
        // Fills the field from the team name only when it is empty, so text already typed is kept.
        if (team_title_editfield.enteredText.isEmpty()) {
            vm.stateValue.teamInfo?.let { team_title_editfield.enteredText = it.name }
        }
        subs.add(
            team_title_editfield.textChanges().subscribe(
                {
                    // Each edit goes to the view model as a string.
                    vm.updateState(it.toString())
                },
                ::onError
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_TEAM -> {
                // The pair's first item is the picked media; if it is null, the bad-image toast
                // shows, otherwise the upload's outcome picks the success or failure toast.
                uploadView.processResult(this, resultCode, data).run {
                    first?.let {
                        subs.add(vm.changeTeamPicture(it)
                            .subscribe({
                                toast(R.string.image_changed_successfully)
                            }, {
                                toast(R.string.bad_image_try_another)
                            })
                        )
                    } ?: toast(R.string.bad_image_try_another)
                }
            }
        }
    }
}
