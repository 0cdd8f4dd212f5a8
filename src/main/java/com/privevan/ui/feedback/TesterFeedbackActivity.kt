/*
 * Shows a tester-feedback screen for one task pin and sends the tester's answers to the view
 * model. onCreate reads the pin id from the launch intent and passes it to the injected view
 * model, whose State snapshots applyState turns into view updates. Clicks, radio changes and
 * results from the location editor and media picker go to the view model, which then emits new
 * state. The lateinit vm must be injected before onCreate reads it. open() is the entry point that
 * puts the pin id where onCreate expects it.
 */
package com.privevan.ui.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.UploadView
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.network.NetworkQuality
import com.privevan.map.data.TaskPin
import com.privevan.ui.feedback.di.DaggerFeedbackComponent
import com.privevan.ui.image.ViewImageActivity
import com.privevan.ui.tasks.pindetails.data.TaskImage

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class TesterFeedbackActivity : BaseActivity<TesterFeedbackViewModel, TesterFeedbackViewModel.State>(),
    HasToolbar,
    HasComponent {

    /**
     * Built on first use; the same instance starts the media request and later turns its result
     * into a file, so both calls share it.
     */
    private val uploadView: UploadView by lazy { UploadView() }

    override val toolbarId: Int = R.id.toolbar
    override val layoutRes: Int = R.layout.activity_feedback_tester
    override val subs = CompositeDisposable()

    @Inject override lateinit var vm: TesterFeedbackViewModel

    /**
     * Rebuilds the whole screen from one snapshot; the offline banner is set before the pin check
     * so it updates even while no pin has loaded yet.
     */
    override fun applyState(state: TesterFeedbackViewModel.State) {
        findViewById<TextView>(R.id.no_connection_tv).visibility = if (state.isOnline) View.GONE else View.VISIBLE
        val pin = state.pin ?: return

        // COMPLETE leaves the screen through onBackPressed after the toast; NONE leaves the
        // spinner as it is.
        when (state.uploadStatus) {
            TesterFeedbackViewModel.ProgressState.IN_PROGRESS -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }
            TesterFeedbackViewModel.ProgressState.ERROR -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                Toast.makeText(this, "Error submitting feedback", Toast.LENGTH_LONG).show()
            }
            TesterFeedbackViewModel.ProgressState.COMPLETE -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                Toast.makeText(this, "Submitted", Toast.LENGTH_LONG).show()
                onBackPressed()
            }
            TesterFeedbackViewModel.ProgressState.NONE -> {
            }
        }

        // Hidden on every pass and reshown only by showTaskImage for image-match pins that have an
        // image, so no other case keeps a stale image visible.
        findViewById<ImageView>(R.id.task_answer_image_view_container).visibility = View.GONE
        val taskImage = state.taskImage
        if (pin.type == TaskPin.TYPE_IMAGE_MATCH && taskImage != null) {
            findViewById<TextView>(R.id.task_title_tv).setText(R.string.image_match_feedback_title)
            showTaskImage(taskImage)
            findViewById<TextView>(R.id.correct_answer_tv).visibility = View.GONE
        }
        val questionData = state.questionData
        // For question pins the title becomes the question text, and a null correctAnswer leaves
        // the answer view with null text.
        if (pin.type == TaskPin.TYPE_QUESTION && questionData != null) {
            val image = state.taskImage
            findViewById<TextView>(R.id.task_title_tv).text = questionData.task.question
            findViewById<TextView>(R.id.correct_answer_tv).visibility =View.VISIBLE
            findViewById<TextView>(R.id.correct_answer_tv).text = questionData.correctAnswer?.text
        }

        // The button label follows the click handler in setListeners: with no edited location it
        // offers a change, otherwise a cancel that clears it.
        if (state.updatedLatLng == null) {
            findViewById<TextView>(R.id.edit_coordinates_button).setText(R.string.change_coordinate)
            findViewById<ImageView>(R.id.updated_location_image).visibility = View.GONE // on cancel
        } else {
            findViewById<TextView>(R.id.edit_coordinates_button).setText(R.string.cancel)
            findViewById<ImageView>(R.id.updated_location_image).visibility = View.VISIBLE
        }

        // Until the tester picks a difficulty, the radios mirror the pin's value, counted from 1:
        // difficulty 2 checks the second child. Checking a button here also fires the listeners
        // from setListeners, which call updateDifficulty.
        if (state.updatedDifficulty == null) {
            val currentDifficulty = pin.difficulty
            findViewById<RadioGroup>(R.id.difficulty_row).children.forEachIndexed { index, v ->
                (v as RadioButton).isChecked = index + 1 == currentDifficulty
            }
        }

        findViewById<FrameLayout>(R.id.image_outline).clipToOutline = true
        findViewById<ProgressBar>(R.id.upload_progress_bar).progress = state.uploadProgress
        // A progress of 0 hides the bar, so any nonzero value shows it.
        findViewById<ProgressBar>(R.id.upload_progress_bar).visibility =
            if (state.uploadProgress == 0) View.GONE else View.VISIBLE
        // With no file, any pending Glide load is cleared before the placeholder is set, so a late
        // load cannot overwrite it.
        if (state.file == null) {
            Glide.with(this).clear(findViewById<ImageView>(R.id.preview_image_view))
            findViewById<ImageView>(R.id.preview_image_view).setImageResource(R.drawable.upload_image_placeholder)
            findViewById<ImageView>(R.id.preview_image_view).scaleType = ImageView.ScaleType.FIT_CENTER
            findViewById<TextView>(R.id.image_upload_button).setText(R.string.add_feedback_image_button_title)
        } else {
            findViewById<TextView>(R.id.image_upload_button).setText(R.string.remove_feedback_image_button_title)
            // A cross-faded load leaves a TransitionDrawable in the view. Its presence means the
            // file is already shown, so repeated states do not restart the load.
            if (findViewById<ImageView>(R.id.preview_image_view).drawable !is TransitionDrawable) {
                Glide.with(this).load(state.file).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(R.id.preview_image_view))
            }
        }
    }

    /**
     * Loads the medium image into the container; tapping it opens the full viewer with both the
     * medium and large URLs.
     */
    private fun showTaskImage(taskImage: TaskImage) {
        findViewById<ImageView>(R.id.task_answer_image_view_container).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.task_answer_image_view_container).clipToOutline = true
        GlideApp.with(this).load(taskImage.medium)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<ImageView>(R.id.task_answer_image_view_container))
        findViewById<ImageView>(R.id.task_answer_image_view_container).setOnClickListener {
            ViewImageActivity.open(this, taskImage.medium, taskImage.large)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pin id comes from the PIN extra that open() stores.
        vm.initialize(this.getIntExtraFromIntent(PIN))
        setListeners()
    }

    private fun setListeners() {
        findViewById<Button>(R.id.submit_tester_feedback_button).setOnClickListener {
            validateData()
        }
        findViewById<TextView>(R.id.edit_coordinates_button).setOnClickListener {
            // Toggles between opening the location editor at the current position and dropping an
            // edited location.
            if (vm.editedLatLng == null)
                EditLocationActivity.open(this, vm.latLng)
            else vm.updateLatLng(null)
        }
        findViewById<ConstraintLayout>(R.id.add_image_view).setOnClickListener {
            // Toggles between starting a pick-or-capture request and removing the chosen file.
            if (vm.file == null)
                uploadView.requestUpload(this, REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_FEEDBACK, false)
            else
                vm.file = null
        }

        // The values 1, 2 and 3 match the 1-based positions applyState uses to check these
        // buttons.
        findViewById<RadioButton>(R.id.difficulty_low).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                vm.updateDifficulty(1)
            }
        }

        findViewById<RadioButton>(R.id.difficulty_medium).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                vm.updateDifficulty(2)
            }
        }

        findViewById<RadioButton>(R.id.difficulty_high).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                vm.updateDifficulty(3)
            }
        }
    }

    override fun injectDependencies() {
        DaggerFeedbackComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9999: result of the location editor
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK && data != null) {
            // result.first is the new position, passed on as the edited location; result.second is
            // loaded as an image into the updated-location preview.
            val result = EditLocationActivity.processResult(data)
            vm.updateLatLng(result.first)
            findViewById<ImageView>(R.id.updated_location_image).clipToOutline = true
            GlideApp.with(this).load(result.second)
                .into(this.findViewById<ImageView>(R.id.updated_location_image))
        }

        // Only a non-null file replaces the current one, so a cancelled pick keeps the earlier
        // file.
        if (requestCode == REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_FEEDBACK) {
            val file = uploadView.processResult(this, resultCode, data)
            if (file.second != null)
                vm.file = file.second!!
        }
    }

    /**
     * Gathers the comment, the weak-coverage flag, the carrier name and the signal strength, then
     * hands them to submitData, which sets off the upload states applyState reacts to.
     */
    private fun validateData() {
        val comment = findViewById<AppCompatEditText>(R.id.comments).text
        val latLng = vm.editedLatLng
        latLng?.let {
            val coordinates = Coordinates().apply {
                latitude = it.latitude.toFloat()
                longitude = it.longitude.toFloat()
            }
        }
        // Uses only the second element of the pair returned for signal strength.
        val signalStrength = NetworkQuality.getSignalStrength(this).second

        val weakCoverage = findViewById<CheckBox>(R.id.weak_coverage_checkbox).isChecked
        val carrier = NetworkQuality.getCarrierName(this)
        vm.submitData(
            isBadSignal = weakCoverage,
            signalStrength = signalStrength,
            comment = comment.toString(),
            carrier = carrier
        )
    }

    override fun handleError(throwable: Throwable): Boolean {
        return true
    }

    companion object {
        private const val PIN = "PIN"
        /**
         * A request code distinct from 9999, so onActivityResult can tell media results from
         * location-editor results.
         */
        private const val REQUEST_CODE_PICK_OR_CAPTURE_MEDIA_FEEDBACK = 5746

        /**
         * taskId is stored under PIN, the same key onCreate reads.
         */
        fun open(context: Context, taskId: Int) {
            val intent = Intent(context, TesterFeedbackActivity::class.java).apply {
                putExtra(PIN, taskId)
            }
            context.startActivity(intent)
        }
    }
}
