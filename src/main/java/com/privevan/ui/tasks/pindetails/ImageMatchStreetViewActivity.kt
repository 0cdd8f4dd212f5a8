/*
 * Shows an image-matching task for one map pin beside an embedded street view, in play mode or
 * results mode depending on an intent flag. Callers start it through open, which packs the pin id
 * and the flag into the intent. onCreate passes both values to the view model, and screen updates
 * then arrive through applyState, which fills in the image list, the answer cards, the hint
 * controls and the street view from the state. Taps on images, hints and answer cards go back to
 * the view model, which replies with a ShowImageDetails action that onAction handles. Payment
 * results that return through onActivityResult are completed by the app's payment repository and
 * held in subsOnDestroy until onDestroy.
 */
package com.privevan.ui.tasks.pindetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.common.dp
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.recyclerview.StupidListAdapter
import com.privevan.main.TooltipDialog
import com.privevan.map.data.ImageMatchTask
import com.privevan.map.data.TaskPin
import com.privevan.ui.GameStorage
import com.privevan.ui.elements.showFailureToast
import com.privevan.ui.elements.showSuccessToast
import com.privevan.ui.events.pay.Payment
import com.privevan.ui.tasks.pindetails.data.TaskImage
import com.privevan.ui.tasks.pindetails.imagedetail.MatchMakerImageActivity
import com.privevan.ui.tasks.pindetails.list.Item
import com.privevan.ui.tasks.pindetails.list.ViewHolder
import com.privevan.ui.tasks.pindetails.streetview_tooltips.TooltipUiExtensions
import com.privevan.ui.webview.StreetViewFragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_street_view.*
import javax.inject.Inject

class ImageMatchStreetViewActivity : BaseActivity<ImageMatchViewModel, ImageMatchViewModel.State>(),
    HasComponent, ViewHolder.OnItemClickListener, ListensForVmActions, OnUseHintListener {

    /**
     * hasHints decides whether the hint button gets a click handler and whether the hint area
     * stays visible.
     */
    @Inject lateinit var eventSettings: Settings
    @Inject lateinit var gameStorage: GameStorage

    @Inject override lateinit var vm: ImageMatchViewModel
    override val subs: CompositeDisposable = CompositeDisposable()
    override val layoutRes = R.layout.activity_street_view

    /**
     * Kept apart from subs so that the payment completion subscriptions live until onDestroy
     * clears them.
     */
    private val subsOnDestroy = CompositeDisposable()
    private val actionButton: Button by lazy { findViewById<Button>(R.id.pin_action_button) }
    internal val glide by lazy { GlideApp.with(this) }
    private val pinId by lazy { getIntExtraFromIntent(EXTRA_PIN_ID) }
    /**
     * Read from the launching intent on first use and false when the extra is missing, which means
     * play mode.
     */
    private val isResults: Boolean by lazy { intent.getBooleanExtra(EXTRA_IS_RESULTS, false) }
    private val noConnectionTv: TextView by lazy { findViewById<TextView>(2131297058) }

    override fun injectDependencies() {
        DaggerPinDetailsComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passes the pin id and the mode so the view model knows whether to produce resultsData or
        // gameData.
        vm.setTaskId(pinId, isResults)
        showTooltip()
        toolbar_back_button.setOnClickListener { finish() }
        // The score and the answers panel start visible only in results mode; showResults and
        // populateImageList change them again later.
        task_results_score.isVisible = isResults
        matchmaker_results_answers.isVisible = isResults
        setupHints()
        TooltipUiExtensions.setupTooltips(tooltip_overlay)
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.onCleared()
        subsOnDestroy.clear()
    }

    /**
     * Only image items react to a click; null and other item kinds are ignored.
     */
    override fun onItemClick(item: Item?) {
        if (item is Item.ImageItem) {
            vm.onImageClicked(item.image)
        }
    }

    override fun onAction(action: EmitsActions.Action) {
        when (action) {
            is ImageMatchViewModel.Action.ShowImageDetails -> MatchMakerImageActivity.open(
                this, taskId = action.taskId, imageId = action.imageId
            )
        }
    }

    override fun applyState(state: ImageMatchViewModel.State) {
        noConnectionTv.isGone = state.isOnline

        // If the game data already holds a chosen image, that image is passed to the view model
        // and the activity closes.
        if (state.gameData?.chosenImage != null) {
            vm.onImageClicked(state.gameData.chosenImage)
            finish()
        }

        pin_question_tv.text = getString(R.string.matchmaker_images_title_question)
        // The action button is hidden in both modes. The image list is shown by default, and
        // showResults may hide it again.
        actionButton.isGone = true
        matchmaker_images_recycler_view.isVisible = true

        if (state.resultsData != null) {
            showResults(
                chosenImage = state.resultsData.chosenImage,
                correctImage = state.resultsData.correctImage,
                task = state.resultsData.task
            )
            showStreetView(state.resultsData.pin, state.resultsData.task.link)
            setDifficultyInfo(state.resultsData.pin, difficulty_info_tv)
            hint_info.isGone = true
        }

        if (state.gameData != null) {
            // Sorting by a Boolean puts false before true and keeps the original order within each
            // group, so unused images come first. For example, [A used, B, C used] becomes [B, A,
            // C].
            val sortedImages = state.gameData.images.sortedBy { it.isUsed }
            populateImageList(sortedImages)
            showStreetView(state.gameData.pin, state.gameData.task.link)
            setDifficultyInfo(state.gameData.pin, difficulty_info_tv)
            // The hint area is hidden when the event has no hints or the pin is already completed.
            hint_info.isGone = !eventSettings.hasHints || state.gameData.pin.isCompleted

            val isHintUsed = state.gameData.task.isHintUsed
            open_hints_button.refresh(isHintUsed)
            // When the hint count is null, the label is left empty.
            hint_count_tv.text = state.hints?.toString() ?: ""
        }
    }

    private fun setupHints() {
        if (eventSettings.hasHints) {
            open_hints_button.setOnClickListener {
                App.component().stats().log("hints_entry_point_tapped")
                // The dialog opens only when both the hint count and the hint-used flag are known.
                // Otherwise the tap is only logged.
                if (vm.stateValue.hints != null && vm.stateValue.gameData?.task?.isHintUsed != null) {
                    HintInfoDialog
                        .getInstance(vm.stateValue.hints!!, vm.stateValue.gameData?.task?.isHintUsed!!, 1)
                        .show(supportFragmentManager, "HintsBottomSheetDialog")
                }
            }
        } else {
            hint_info.isGone = true
        }
    }

    private fun showResults(chosenImage: TaskImage?, correctImage: TaskImage, task: ImageMatchTask) {
        // Does nothing outside results mode, even when resultsData is present.
        if (isResults) {
            matchmaker_images_recycler_view.isGone = true
            matchmaker_results_answers.isGone = false
            // getQuantityString picks the plural form from the points value and also formats that
            // value into the text, so 1 and 5 can read differently.
            task_results_score.text = resources.getQuantityString(R.plurals.points, task.points, task.points)
            showImageTask(correctImage, correct_answer_image)
            // The correct-answer card is shown in both branches. The incorrect card appears only
            // when the selected answer differs, and it gets an image only when chosenImage is not
            // null.
            if (task.selectedAnswer == task.correctAnswer) {
                correct_answer_fl.isVisible = true
                incorrect_answer_fl.isVisible = false
                pin_question_tv.setText(R.string.photo_task_answered_correctly_title)
            } else {
                correct_answer_fl.isVisible = true
                incorrect_answer_fl.isVisible = true
                pin_question_tv.setText(R.string.photo_task_answered_incorrectly_title)
                if (chosenImage != null) {
                    showImageTask(chosenImage, incorrect_answer_image)
                }
            }
        }
    }

    /**
     * Loads the medium image with 4dp rounded corners and a cross-fade. A tap on it goes to the
     * view model like a tap on a list item.
     */
    private fun showImageTask(taskImage: TaskImage, view: ImageView) {
        glide
            .load(taskImage.medium)
            .transform(RoundedCorners(4.dp()))
            .transition(withCrossFade())
            .into(view)

        view.setOnClickListener { vm.onImageClicked(taskImage) }
    }

    private fun populateImageList(images: List<TaskImage>) {
        // The adapter is created only once. Later state updates just submit a new list to it, so
        // the bind lambda is not rebuilt each time.
        if (matchmaker_images_recycler_view.adapter == null) {
            val adapter = StupidListAdapter<TaskImage>(R.layout.item_bottomsheet_image_small) { view, item, _ ->
                glide
                    .load(item.medium)
                    .transform(RoundedCorners(4.dp()))
                    .transition(withCrossFade())
                    .into(view as ImageView)
                // Already used images are dimmed with a translucent overlay
                view.foreground = if (item.isUsed)
                    ResourcesCompat.getDrawable(resources, R.color.white_60, null)
                else
                    null
                view.setOnClickListener {
                    vm.onImageClicked(item)
                }
            }

            matchmaker_images_recycler_view.adapter = adapter
        }

        matchmaker_images_recycler_view.isVisible = true
        // Populating the list always hides the results panel, so play mode never shows both at
        // once.
        matchmaker_results_answers.isGone = true
        (matchmaker_images_recycler_view.adapter as StupidListAdapter<TaskImage>).submitList(images)
    }

    private fun showStreetView(pin: TaskPin, link: String) {
        // An empty link falls back to a panorama URL built from the pin's latitude and longitude.
        val streetViewLink = if (link.isEmpty()) {
            "https://google.com/maps/@?api=1&map_action=pano&viewpoint=${pin.latitude},${pin.longitude}"
        } else {
            link
        }

        openStreetViewFragment(streetViewLink)
    }

    private fun openStreetViewFragment(url: String) {
        var fragment = supportFragmentManager.findFragmentById(com.privevan.R.id.streetview_fragment)
        // A fragment is added only when the container does not already hold a StreetViewFragment,
        // so repeated applyState calls do not stack fragments. An existing fragment keeps the URL
        // it was created with.
        if (fragment !is StreetViewFragment) {
            supportFragmentManager.beginTransaction()
                .add(R.id.streetview_fragment, StreetViewFragment.newInstance(url))
                .commit()
        }
    }

    private fun showTooltip() {
        // Without a tooltip manager no tooltip is shown and nothing is marked.
        val tooltipManager = gameStorage.tooltipManager ?: return

        val tooltip = tooltipManager.getTooltip("matchmaker_tooltip_streetview")
        if (tooltip != null) {
            TooltipDialog
                .getInstance(tooltip)
                .show(supportFragmentManager, "TooltipDialog")
            // The tooltip is marked as seen right after the dialog is shown.
            tooltipManager.markAsSeen("matchmaker_tooltip_streetview")
        }
    }

    override fun onUseHintClicked() {
        // The success toast appears before vm.useHint is called, whatever that call then does.
        showSuccessToast(this, getString(R.string.hint_used_success))
        vm.useHint()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val paymentRepository = App.component().paymentRepository()
        // Only request codes that the payment repository recognises are handled here; other
        // results go only to the base class.
        if (paymentRepository.isPaymentData(requestCode)) {
            subsOnDestroy.add(paymentRepository
                .finishPayment(resultCode, data)
                .subscribe({ status ->
                    if (status == Payment.STATUS_SUCCESS) {
                        showSuccessToast(this, getString(R.string.payment_successful))
                    }

                }, { t ->
                    if (t is ApiError.PaymentError) {
                        showFailureToast(this, t.errorDescription)
                    } else {
                        showFailureToast(this, getString(R.string.unknown_error_message))
                        onError(t)
                    }
                }))
        }
    }

    override fun handleError(throwable: Throwable): Boolean = false

    companion object {
        private const val EXTRA_PIN_ID = "EXTRA_PIN_ID"
        private const val EXTRA_IS_RESULTS = "EXTRA_IS_RESULTS"

        /**
         * isResults defaults to false, so a caller that only gives a pin id opens play mode.
         */
        fun open(context: Context, pinId: Int, isResults: Boolean = false) {
            Intent(context, ImageMatchStreetViewActivity::class.java)
                .apply {
                    putExtra(EXTRA_PIN_ID, pinId)
                    putExtra(EXTRA_IS_RESULTS, isResults)
                }
                .also(context::startActivity)
        }

    }
}
