/*
 * Shows a feedback form for one task and sends the user's choices, comment text and an optional
 * image through the injected view model. The task id comes in as an intent extra and keys both the
 * view model and a per-task "sent" flag in Preferences. User actions go to the view model, which
 * emits State objects that applyState renders. An image picked through UploadView comes back in
 * onActivityResult, with any EXIF location sent along with it. Once a task's flag is set, the
 * success view is shown, even when the screen is reopened later.
 */
package com.privevan.ui.user_feedback

import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.exifinterface.media.ExifInterface

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.privevan.App
import com.privevan.R
import com.privevan.common.UploadView
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.dp
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.preferences.Preferences
import com.privevan.ui.feedback.di.DaggerFeedbackComponent

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_feedback_player.*

class PlayerFeedbackActivity : BaseActivity<PlayerFeedbackViewModel, PlayerFeedbackViewModel.State>(),
    HasToolbar,
    HasComponent {

    companion object {
        private const val PIN = "PIN"
        private const val REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_FEEDBACK = 2938

        /**
         * Stores taskId under the PIN extra, which onCreate reads back into pinId.
         */
        fun open(context: Context, taskId: Int) {
            context.startActivity(Intent(context, PlayerFeedbackActivity::class.java).apply {
                putExtra(PIN, taskId)
            })
        }
    }

    override val toolbarId = R.id.toolbar
    override val layoutRes = R.layout.activity_feedback_player

    override val subs = CompositeDisposable()
    // Stays 0 until onCreate reads the extra, and is the key for the Preferences sent flag.
    private var pinId = 0

    @Inject
    override lateinit var vm: PlayerFeedbackViewModel

    // Created on first use; the same instance starts the picker and later processes its result.
    private val uploadView: UploadView by lazy {
        UploadView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pinId = getIntExtraFromIntent(PIN)

        // Acts as a toggle: with no file held it opens the image picker, otherwise it drops the
        // current file.
        add_image_view.setOnClickListener {
            if (vm.file == null) {
                uploadView.requestUpload(
                    activity = this,
                    requestCode = REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_FEEDBACK,
                    isVideo = false
                )
            } else {
                vm.file = null
            }
        }

        submit_user_feedback_button.setOnClickListener {
            val text = comments.text.toString()
            vm.submitData(text)
        }

        vm.taskId = pinId
    }


    override fun applyState(state: PlayerFeedbackViewModel.State) {
        // The flag is written before the check below, so the state that reports completion already
        // shows the success view.
        if (state.submissionStatus == PlayerFeedbackViewModel.ProgressState.COMPLETE) {
            Preferences.setUserFeedbackSent(pinId)
        }

        // Also true when the task's feedback was sent in an earlier session.
        if (Preferences.isUserFeedbackSent(pinId)) {
            showSuccess()
        }
        loader_overlay.visibility =
            if (state.submissionStatus == PlayerFeedbackViewModel.ProgressState.IN_PROGRESS) View.VISIBLE else View.GONE
        no_connection_tv.visibility = if (!state.isOnline) View.VISIBLE else View.GONE

        with(submit_user_feedback_button) {
            // Submitting needs a connection and at least one checked option.
            isEnabled = state.isOnline && state.options.isNotEmpty()
        }

        // Checkboxes are built only while the group is empty, so later states do not rebuild them
        // even if feedbackOptions changes.
        if (choice_group.childCount == 0) {
            for (option in state.feedbackOptions) {
                val checkBox = CheckBox(this).apply {
                    text = option.caption
                    // The option id kept in the tag is what getOptions reads back.
                    tag = option.id
                    buttonDrawable = null
                    includeFontPadding = false
                    typeface = ResourcesCompat.getFont(context, R.font.fira_sans_medium)
                    textSize = 16f
                    setPaddingRelative(16.dp(), 0, 16.dp(), 0)
                    setTextColor(getColor(R.color.text_dark))
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        36.dp()
                    ).apply {
                        setMargins(3.dp(), 3.dp(), 3.dp(), 3.dp())
                    }

                    setBackgroundResource(R.drawable.bg_button_lightgrey_rounded)
                }
                choice_group.addView(checkBox)
                // Every toggle sends the whole list of checked ids, not just the changed one;
                // RxBinding's checkedChanges also emits the current value as soon as it is
                // subscribed.
                subs.add(checkBox.checkedChanges().subscribe(
                    {
                        vm.setOptions(getOptions())
                    },
                    { t -> App.onError(t) }
                ))
            }
        }

        image_outline.clipToOutline = true
        upload_progress_bar.progress = state.uploadProgress
        // A progress of 0 hides the bar, so there is no empty bar before an upload starts.
        upload_progress_bar.visibility = if (state.uploadProgress == 0) View.GONE else View.VISIBLE
        if (state.file == null) {
            Glide.with(this).clear(preview_image_view)
            preview_image_view.setImageResource(R.drawable.upload_image_placeholder)
            preview_image_view.scaleType = ImageView.ScaleType.FIT_CENTER
            image_upload_button.setText(R.string.add_feedback_image_button_title)
        } else {
            image_upload_button.setText(R.string.remove_feedback_image_button_title)

            // A crossfade load leaves a TransitionDrawable in the view, so later states skip
            // reloading; the placeholder is not one, so a newly picked file does load.
            if (preview_image_view.drawable !is TransitionDrawable) {
                Glide.with(this)
                    .load(state.file)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(preview_image_view)
            }
        }
    }

    // Collects the tag ids of checked boxes in layout order; for example, with boxes tagged 4, 7
    // and 9 and the first and third checked, it returns [4, 9].
    private fun getOptions(): List<Int> =
        choice_group.children
            .filter {
                it is CheckBox && it.isChecked
            }
            .map { it.tag as Int }
            .toList()

    // Returns true for every throwable and does nothing else.
    override fun handleError(throwable: Throwable): Boolean {
        return true
    }

    private fun showSuccess() {
        feedback_submitted_view.visibility = View.VISIBLE
        feedback_submiting_view.visibility = View.GONE
    }

    override fun onResume() {
        // The cast assumes the group holds only CheckBoxes; on the first resume the group may
        // still be empty if no state has been applied yet.
        for (filterButton in choice_group.children) {
            subs.add((filterButton as CheckBox).checkedChanges()
                .subscribe({
                    vm.setOptions(getOptions())
                }, { t: Throwable ->
                    App.onError(t)
                }))
        }
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_FEEDBACK) {
            // The file part may be null, and then no location is read.
            val (uri, file) = uploadView.processResult(this, resultCode, data)
            // Location taken from the picked image's EXIF data, if present
            val location = file?.let {
                val exifInterface = ExifInterface(it.absolutePath)
                // latLong is null when the image has no GPS tags; otherwise index 0 is latitude
                // and index 1 is longitude.
                exifInterface.latLong?.let {
                    LatLng(it[0], it[1])
                }
            }
            // The location is null when no file was returned or it carries no EXIF position.
            vm.setImage(uri, location)
            vm.file = file
        }
    }

    // Builds the feedback component from the app's game component and this activity's module, then
    // fills the @Inject fields such as vm.
    override fun injectDependencies() {
        DaggerFeedbackComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

}
