/*
 * Shows a street-view panorama for one task pin beside its question, difficulty and hint controls,
 * in question mode or results mode as chosen by an intent extra. onCreate tells the view model
 * which pin to load. Every state it emits then goes through applyState, which redraws the screen
 * and, outside results mode, moves on to QuestionActivity once an answer is selected. Hints,
 * tooltips and payment results run through dialogs and listener callbacks. Payment subscriptions
 * live in their own disposable, which is cleared on destroy.
 */
package com.privevan.ui.tasks.pindetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import com.privevan.App
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.main.TooltipDialog
import com.privevan.map.data.TaskPin
import com.privevan.ui.GameStorage
import com.privevan.ui.elements.showFailureToast
import com.privevan.ui.elements.showSuccessToast
import com.privevan.ui.elements.HintActionButton
import com.privevan.ui.events.pay.Payment
import com.privevan.ui.tasks.pindetails.list.Item
import com.privevan.ui.tasks.pindetails.list.ViewHolder
import com.privevan.ui.tasks.pindetails.streetview_tooltips.TooltipUiExtensions
import com.privevan.ui.webview.StreetViewFragment

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class QuestionStreetViewActivity :
    BaseActivity<QuestionViewModel, QuestionViewModel.State>(), HasComponent,
    ViewHolder.OnItemClickListener, ListensForVmActions, OnUseHintListener {

    @Inject
    lateinit var eventSettings: Settings
    @Inject
    lateinit var gameStorage: GameStorage

    @Inject
    override lateinit var vm: QuestionViewModel

    override val layoutRes = R.layout.activity_street_view
    override val subs = CompositeDisposable()
    /**
     * Holds only the payment-result subscriptions made in onActivityResult; onDestroy clears it.
     */
    private val subsOnDestroy = CompositeDisposable()
    /**
     * Read lazily from the launching intent and used both to load the task and to open
     * QuestionActivity for the same pin.
     */
    private val pinId by lazy { getIntExtraFromIntent(EXTRA_PIN_ID) }
    private val actionButton by lazy { findViewById<Button>(R.id.pin_action_button) }
    /**
     * Defaults to false when the extra is absent, so the screen falls back to question mode.
     */
    private val isResults by lazy { intent.getBooleanExtra(EXTRA_IS_RESULTS, false) }
    private val noConnectionTv by lazy { findViewById<TextView>(R.id.no_connection_tv) }

    override fun injectDependencies() =
        DaggerPinDetailsComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts loading the pin's task; the screen fills in only when state reaches applyState.
        vm.setTaskId(pinId, false)
        showTooltip()
        // In results mode the button only closes this screen; otherwise it opens the question
        // screen and leaves this one on the back stack.
        actionButton.setOnClickListener {
            if (isResults) finish()
            else QuestionActivity.open(this, pinId)
        }

        findViewById<ImageView>(R.id.toolbar_back_button).setOnClickListener { finish() }
        // These initial visibilities hold until the first state with question data arrives;
        // applyState then always hides matchmaker_results_answers.
        findViewById<TextView>(R.id.task_results_score).visibility = if (isResults) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.matchmaker_results_answers).visibility = if (isResults) View.VISIBLE else View.GONE
        setupHints()
        TooltipUiExtensions.setupTooltips(findViewById(R.id.tooltip_overlay))
    }

    override fun onDestroy() {
        super.onDestroy()
        subsOnDestroy.clear()
        vm.onCleared()
    }

    override fun onItemClick(item: Item?) {
        // Any item that is not an answer, including null, clears the selection by passing null.
        if (item is Item.AnswerItem) vm.onAnswerSelected(item.answer.number)
        else vm.onAnswerSelected(null)
    }

    override fun applyState(state: QuestionViewModel.State) {
        // The offline message is visible only while state.isOnline is false.
        noConnectionTv.isGone = state.isOnline
        state.questionData?.let { data ->
            if (state.selectedAnswerId != null && !isResults) {
                QuestionActivity.open(this, pinId)
                finish()
            }

            // Runs on every state with question data; openStreetViewFragment reuses an existing
            // fragment, so repeated states only change its URL.
            showStreetView(data.pin, data.task.link)
            findViewById<TextView>(R.id.pin_question_tv).text = data.task.question ?: getString(R.string.loading_content)
            actionButton.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.matchmaker_images_recycler_view).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.matchmaker_results_answers).visibility = View.GONE

            if (isResults) {
                findViewById<TextView>(R.id.task_results_score).apply {
                    // Points serve as both the plural quantity and the format argument, so 5
                    // points picks the plural form for 5 and shows the number 5.
                    text = resources.getQuantityString(R.plurals.points, data.task.points, data.task.points)
                }
                findViewById<TextView>(R.id.task_results_score).visibility = View.VISIBLE
            } else findViewById<TextView>(R.id.task_results_score).visibility = View.GONE

            setDifficultyInfo(data.pin, findViewById(R.id.difficulty_info_tv))
            // The hint area is hidden when the event has no hints or the pin is already completed.
            findViewById<FrameLayout>(R.id.hint_info).isGone = (!eventSettings.hasHints || data.pin.isCompleted)
            findViewById<HintActionButton>(R.id.open_hints_button).refresh(data.task.isHintUsed)

            // A null hint count shows as empty text rather than "null".
            with(state.hints) { findViewById<TextView>(R.id.hint_count_tv).text = this?.toString() ?: "" }
        }
    }

    private fun setupHints() {
        // Without event hints no click listener is set and the hint area is hidden from the start.
        if (eventSettings.hasHints) {
            findViewById<HintActionButton>(R.id.open_hints_button).setOnClickListener {
                App.component().stats().log("hints_entry_point_tapped")
                // The dialog opens only when both the hint count and the hint-used flag are known;
                // otherwise the tap is only logged.
                vm.stateValue.hints?.let { hints ->
                    vm.stateValue.questionData?.task?.isHintUsed?.let { hintUsed ->
                        HintInfoDialog.getInstance(hints, hintUsed, TaskPin.TYPE_QUESTION)
                            .show(supportFragmentManager, "HintsBottomSheetDialog")
                    }
                }
            }
        } else findViewById<FrameLayout>(R.id.hint_info).isGone = true
    }

    // Without a task link, open a panorama at the pin's coordinates.
    private fun showStreetView(pin: TaskPin, link: String) {
        if (link.isEmpty()) {
            // For example, latitude 52.1 and longitude 4.3 give a URL ending in
            // viewpoint=52.1,4.3.
            val googleMapsMarkerUrl = "https://google.com/maps/@?api=1&map_action=pano&" +
                    "viewpoint=" + pin.latitude.toDouble() + "," + pin.longitude.toDouble()
            openStreetViewFragment(googleMapsMarkerUrl)
        } else openStreetViewFragment(link)
    }

    private fun openStreetViewFragment(url: String) {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.streetview_fragment) as? StreetViewFragment
        // The first call adds the fragment to its container; later calls pass the new URL to the
        // existing fragment.
        if (fragment == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.streetview_fragment, StreetViewFragment.newInstance(url))
                .commit()
        } else fragment.newUrl(url)
    }

    private fun showTooltip() {
        // Does nothing when there is no tooltip manager or no such tooltip; the tooltip is marked
        // as seen right after the dialog is asked to show.
        gameStorage.tooltipManager?.let { tooltipManager ->
            tooltipManager.getTooltip("explorer_tooltip_streetview")?.let { tooltip ->
                TooltipDialog.getInstance(tooltip)
                    .show(supportFragmentManager, "TooltipDialog")
                tooltipManager.markAsSeen("explorer_tooltip_streetview")
            }
        }
    }

    override fun onUseHintClicked() {
        // The confirmation toast appears before the view model is asked to spend the hint.
        showSuccessToast(context = this@QuestionStreetViewActivity, text = getString(R.string.hint_used_success))
        vm.useHint()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val paymentRepository = App.component().paymentRepository()
        // Only request codes that the payment repository recognises are handled here; all others
        // are ignored.
        if (paymentRepository.isPaymentData(requestCode)) {
            subsOnDestroy.add(
                paymentRepository.finishPayment(resultCode, data)
                    .subscribe({ status ->
                        if (status == Payment.STATUS_SUCCESS) showSuccessToast(context = this@QuestionStreetViewActivity, text = getString(R.string.payment_successful))
                    }, { error ->
                        when (error) {
                            is ApiError.PaymentError -> showFailureToast(this, error.errorDescription)
                            else -> {
                                showFailureToast(context = this@QuestionStreetViewActivity, text = getString(R.string.unknown_error_message))
                                onError(error)
                            }
                        }
                    })
            )
        }
    }

    override fun handleError(throwable: Throwable) = false

    /**
     * Every view-model action is ignored on this screen.
     */
    override fun onAction(action: EmitsActions.Action) {}

    companion object {
        private const val EXTRA_PIN_ID = "EXTRA_PIN_ID"
        private const val EXTRA_IS_RESULTS = "EXTRA_IS_RESULTS"

        /**
         * Puts both extras that the lazy pinId and isResults properties later read back.
         */
        fun open(context: Context, pinId: Int, isResults: Boolean) {
            context.startActivity(Intent(context, QuestionStreetViewActivity::class.java).apply {
                putExtra(EXTRA_PIN_ID, pinId)
                putExtra(EXTRA_IS_RESULTS, isResults)
            })
        }
    }
}
