/*
 * Shows one question task pin and lets the team pick and submit an answer. The task id comes from
 * the launch intent and goes to the injected QuestionViewModel, and each State it emits goes
 * through applyState, which redraws the header, the status panel, the answer grid and the buttons.
 * User input goes back to the view model: answer taps through onItemClick, confirm, hint use and
 * give up. Payment results that arrive in onActivityResult are subscribed into subsOnDestroy,
 * which is cleared only in onDestroy.
 */
package com.privevan.ui.tasks.pindetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.extensions.navigateTo
import com.privevan.common.extensions.openBrowser
import com.privevan.main.MainActivity
import com.privevan.main.TooltipDialog
import com.privevan.map.data.TaskPin
import com.privevan.map.views.PinHeaderView
import com.privevan.ui.GameStorage
import com.privevan.ui.elements.HintActionButton
import com.privevan.ui.elements.showFailureToast
import com.privevan.ui.elements.showSuccessToast
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.events.pay.Payment
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.pindetails.imagedetail.MatchMakerImageActivity
import com.privevan.ui.tasks.pindetails.list.Adapter
import com.privevan.ui.tasks.pindetails.list.Item
import com.privevan.ui.tasks.pindetails.list.Items
import com.privevan.ui.tasks.pindetails.list.SpanSizeLookup
import com.privevan.ui.tasks.pindetails.list.ViewHolder
import com.privevan.ui.user_feedback.PlayerFeedbackActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Acts as the listener for list item clicks, view model actions, the hint dialog's use button and
 * the give-up dialog, so those components call back into this activity.
 */
class QuestionActivity :
        BaseActivity<QuestionViewModel, QuestionViewModel.State>(),
        HasComponent,
        ViewHolder.OnItemClickListener,
        HasToolbar,
        ListensForVmActions,
        OnUseHintListener,
        TaskGiveUpListener {
    @Inject
    override lateinit var vm: QuestionViewModel

    @Inject lateinit var eventSettings: Settings
    @Inject lateinit var gameStorage: GameStorage

    companion object {
        private const val EXTRA_TASK_ID = "EXTRA_TASK_ID"

        /**
         * Places the task id under EXTRA_TASK_ID, which is the key pinId reads back lazily on
         * first use.
         */
        fun open(context: Context, taskId: Int) {
            val starter = Intent(context, QuestionActivity::class.java)
                    .putExtra(EXTRA_TASK_ID, taskId)
            context.startActivity(starter)
        }
    }

    private lateinit var adapter: Adapter
    /**
     * Kept so applyState can dismiss an open give-up dialog once the pin turns completed or given
     * up; otherwise it stays null.
     */
    private var giveUpDialog: TaskGiveUpDialog? = null

    override val toolbarId: Int = R.id.toolbar

    override val layoutRes: Int
        get() = R.layout.activity_pin_details

    override val subs: CompositeDisposable = CompositeDisposable()

    private lateinit var pinHeaderView: PinHeaderView
    /**
     * Each view is looked up on first access, so the first read must come after the layout is
     * inflated; a null result would throw when it is assigned to the non-null type.
     */
    private val rv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.pin_details_recycler_view) }
    private val navigateButton: Button by lazy { findViewById<Button>(R.id.navigate_button) }
    private val confirmAnswerButton: Button by lazy { findViewById<Button>(R.id.confirm_button) }
    private val noConnectionTv: TextView by lazy { findViewById<TextView>(R.id.no_connection_text) }
    private val pinId: Int by lazy { getIntExtraFromIntent(EXTRA_TASK_ID) }
    /**
     * Separate from subs and cleared only in onDestroy, so a payment result subscription outlives
     * any clearing of subs that the base class does.
     */
    private val subsOnDestroy: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the wall-clock time in milliseconds at which this instance was constructed.
     */
    var time: Long = System.currentTimeMillis()

    override fun injectDependencies() {
        DaggerPinDetailsComponent
                .builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the view model the task id before any listener or state rendering is set up.
        vm.setTaskId(pinId, false)
        navigateButton.setOnClickListener { navigateClicked() }
        confirmAnswerButton.setOnClickListener { vm.onSubmitAnswerClicked() }
        findViewById<Button>(R.id.task_action_button).setOnClickListener {
            MainActivity.open(this)
        }

        findViewById<Button>(R.id.task_secondary_action_button).setOnClickListener {
            PlayerFeedbackActivity.open(this, pinId)
        }

        findViewById<Button>(R.id.open_give_up_dialog_button).setOnClickListener {
            // The reference is kept so applyState can close this dialog when the task stops being
            // open.
            giveUpDialog = TaskGiveUpDialog.open(this)
        }

        setupPinHeader()
        setupRecycler()
        setupHints()
        showTooltip()
    }

    private fun setupHints() {
        if (eventSettings.hasHints) {
            findViewById<HintActionButton>(R.id.open_hints_button).setOnClickListener {
                App.component().stats().log("hints_entry_point_tapped")

                // If the hint count or the task's hint-used flag is still null, the tap is logged
                // but no dialog opens, because each Elvis returns from the click lambda.
                HintInfoDialog.getInstance(vm.stateValue.hints ?: return@setOnClickListener, vm.stateValue.questionData?.task?.isHintUsed ?: return@setOnClickListener, TaskPin.TYPE_QUESTION)
                        .show(supportFragmentManager, "HintsBottomSheetDialog")
            }
        } else {
            // applyState also recomputes this visibility with the same hasHints check, so the
            // container stays hidden on later state updates too.
            findViewById<FrameLayout>(R.id.hint_info).isVisible = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is cleared by hand here, tying its lifetime to this activity's
        // destruction.
        vm.onCleared()
        subsOnDestroy.clear()
    }

    /**
     * Three outcomes. In a virtual game with street view the activity just finishes. In a virtual
     * game without it, the task link opens in a browser. In a physical game, navigation starts to
     * the pin's coordinates. Nothing happens if no question data has loaded.
     */
    private fun navigateClicked() {
        val state = vm.stateValue
        val data = vm.stateValue.questionData ?: return

        if (state.gameSettings.isVirtual()) {
            if (state.gameSettings.navigateWithStreetView) {
                finish()
            } else {
                openBrowser(data.task.link)
            }
        } else {
            navigateTo(data.pin.latitude, data.pin.longitude)
        }
    }

    /**
     * Tapping any item that is not an answer sends null, which clears the selection and so
     * disables the confirm button in applyState.
     */
    override fun onItemClick(item: Item?) {
        if (item is Item.AnswerItem) {
            vm.onAnswerSelected(item.answer.number)
        } else {
            vm.onAnswerSelected(null)
        }
    }

    /**
     * Only ShowImageDetails is handled; any other action falls through the when and is ignored.
     */
    override fun onAction(action: EmitsActions.Action) {
        when (action) {
            is ImageMatchViewModel.Action.ShowImageDetails -> {
                MatchMakerImageActivity.open(this,action.taskId,action.imageId)
            }
        }
    }

    /**
     * Renders the whole screen from one state snapshot. The offline banner is updated even when no
     * question data has loaded yet; everything else waits for data.
     */
    override fun applyState(state: QuestionViewModel.State) {
        noConnectionTv.isVisible = !state.isOnline

        val data = state.questionData ?: return
        val pin = data.pin
        val task = data.task

        // A deleted pin ends the screen at once. The toast is skipped if the activity is already
        // finishing, and the early return keeps the rest of the rendering from running.
        if (pin.isDeleted) {
            if (!isFinishing) showFailureToast(this, getString(R.string.task_has_been_removed_toast, pin.id))
            finish()
            return
        }

        // The feedback button needs both the state flag and a false isVirtual resource value.
        findViewById<PinHeaderView>(R.id.pin_header_view).setPin(pin, state.isTestTeam, state.showFeedbackButton && !resources.getBoolean(R.bool.isVirtual))
        findViewById<Button>(R.id.open_give_up_dialog_button).isVisible = state.showGiveUpButton

        // isCompleted is checked first, so a pin that is both completed and given up shows the
        // answer-submitted texts.
        when {
            pin.isCompleted -> {
                giveUpDialog?.dismiss()
                giveUpDialog = null
                findViewById<LinearLayout>(R.id.task_action_view).isVisible = true
                findViewById<TextView>(R.id.task_action_title).setText(R.string.task_status_answer_submitted)
                findViewById<TextView>(R.id.task_action_subtitle).setText(R.string.task_status_answer_submitted_description)
                // After completion the secondary button opens player feedback, and it appears only
                // when the event allows giving up.
                findViewById<Button>(R.id.task_secondary_action_button).isVisible = eventSettings.canGiveUp
            }
            task.isGivenUp -> {
                giveUpDialog?.dismiss()
                giveUpDialog = null
                findViewById<LinearLayout>(R.id.task_action_view).isVisible = true
                findViewById<TextView>(R.id.task_action_title).setText(R.string.has_given_up_on_task_title)
                findViewById<TextView>(R.id.task_action_subtitle).setText(R.string.has_given_up_on_task_description)
                findViewById<Button>(R.id.task_secondary_action_button).isVisible = eventSettings.canGiveUp
            }
            else -> {
                findViewById<LinearLayout>(R.id.task_action_view).isVisible = false
                findViewById<Button>(R.id.task_secondary_action_button).isVisible = false
            }
        }

        // Update list.
        val dataList = Items
                .fromQuestion(
                        task = data.task,
                        answers = data.answers,
                        selectedAnswerId = if (task.isGivenUp) task.correctAnswer else state.selectedAnswerId,
                        canAnswer = state.canAnswer) as MutableList<Item>

        // The checkbox summary row goes in at index 0, above the question items. This needs
        // fromQuestion to return a list that can really be changed, since the cast alone does not
        // make it mutable. Its isGivenUp comes from pin.isDisabled, not from task.isGivenUp, while
        // the selected answer above is the task's correct answer once the task is given up.
        dataList.add(
                0,
                Item.CheckboxesItem(
                        isCheckedIn = pin.isCheckedIn,
                        isAnswered = state.isAnswered,
                        isGivenUp = pin.isDisabled,
                        trackedUserName = state.trackedUser?.name,
                        checkedInUserName = pin.userName,
                        firstcomerYourTeamFound = pin.foundByYourTeam,
                        firstcomerPoints = pin.firstcomerPoints,
                        settings = eventSettings,
                        pinType = TaskPin.TYPE_QUESTION
                )
        )
        adapter.submitList(dataList)
        // Follows submitList so every row is rebound even when the submitted items compare as
        // unchanged.
        adapter.notifyDataSetChanged()

        navigateButton.isVisible = state.showNavigateButton

        if (state.gameSettings.navigateWithStreetView) {
            navigateButton.setText(R.string.open_street_view_button_title)
        } else {
            navigateButton.setText(R.string.navigate_to_location_button_title)
        }

        confirmAnswerButton.isVisible = state.showConfirmAnswerButton
        // Confirm stays disabled until an answer is selected; for example, after a non-answer tap
        // sets the selection to null, the button greys out.
        confirmAnswerButton.isEnabled = state.selectedAnswerId != null

        // Hints are hidden once the pin is completed, even if the event has hints. A null hint
        // count shows as empty text rather than "null".
        findViewById<FrameLayout>(R.id.hint_info).isVisible = eventSettings.hasHints && !data.pin.isCompleted
        findViewById<HintActionButton>(R.id.open_hints_button).refresh(data.task.isHintUsed)
        findViewById<TextView>(R.id.hint_count_tv).text = state.hints?.toString() ?: ""
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_pin_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                // Opens the rules screen for the question task type.
                RulesActivity.open(this, "question")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupPinHeader() {
        pinHeaderView = findViewById(R.id.pin_header_view)
    }

    /**
     * Chooses the street-view tooltip for virtual events and shows it once, then marks it seen.
     * Nothing shows if there is no tooltip manager or the tooltip is not returned.
     */
    private fun showTooltip() {
        val tooltipName = if (eventSettings.isVirtual()) {
            "explorer_tooltip_streetview"
        } else {
            "explorer_tooltip"
        }

        gameStorage.tooltipManager?.let { manager ->
            manager.getTooltip(tooltipName)?.let {
                TooltipDialog
                        .getInstance(it)
                        .show(supportFragmentManager, "TooltipDialog")

                manager.markAsSeen(tooltipName)
            }
        }
    }

    private fun setupRecycler() {
        adapter = Adapter(
                itemClickListener = this,
                glideRequests = GlideApp.with(this))

        rv.adapter = adapter
        // Uses a two-column grid, and the adapter-backed SpanSizeLookup sets how many of the two
        // columns each item spans.
        rv.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
                .apply { spanSizeLookup = SpanSizeLookup(adapter) }
    }


    override fun onUseHintClicked() {
        // The success toast appears before vm.useHint runs, so it does not reflect the outcome of
        // that call.
        showSuccessToast(this, getString(R.string.hint_used_success))
        vm.useHint()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val paymentRepository = App.component().paymentRepository()

        // Only request codes that the payment repository recognises are handled. A STATUS_SUCCESS
        // result shows a toast and other results are silent. A PaymentError shows its own
        // description, while any other error shows a generic message and is passed to onError.
        if (paymentRepository.isPaymentData(requestCode)) {
            subsOnDestroy.add(paymentRepository.finishPayment(resultCode, data)
                    .subscribe({ state ->
                        if (state == Payment.STATUS_SUCCESS) { //Payment Success
                            showSuccessToast(this, getString(R.string.payment_successful))
                        }
                    }, {
                        if (it is ApiError.PaymentError) {
                            showFailureToast(this, it.errorDescription)
                        } else {
                            showFailureToast(this, getString(R.string.unknown_error_message))
                            onError(it)
                        }
                    })
            )
        }
    }

    override fun onGiveUp() {
        vm.giveUp()
    }

    override fun handleError(throwable: Throwable): Boolean {
        // Returns false for every throwable it receives.
        return false
    }

    override val isToolbarTitleDisplayed: Boolean get() {
        return false
    }
}
