/*
 * Drives the screen for an image-match task pin. It reads a pin id from its launching intent,
 * passes it to an injected view model, and redraws everything in applyState whenever the view
 * model publishes a State. The state's game data fills a two-column grid (a checkbox header row
 * plus image rows) and decides which navigate, hint, give-up and follow-up buttons are visible.
 * User input flows back to the view model as image taps, hint use and giving up. One-off results,
 * such as opening an image's detail screen, come back through onAction.
 */
package com.privevan.ui.tasks.pindetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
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

class ImageMatchActivity : BaseActivity<ImageMatchViewModel, ImageMatchViewModel.State>(),
        HasComponent, ViewHolder.OnItemClickListener, HasToolbar,
        ListensForVmActions, OnUseHintListener, TaskGiveUpListener {

    companion object {

        /**
         * Private, so open below is the only code here that writes the id that pinId reads back.
         */
        private const val EXTRA_PIN_ID = "EXTRA_PIN_ID"

        fun open(context: Context, pinId: Int) {
            val intent = Intent(context, ImageMatchActivity::class.java).apply {
                putExtra(EXTRA_PIN_ID, pinId)
            }
            context.startActivity(intent)
        }
    }

    override val layoutRes = R.layout.activity_pin_details
    override val toolbarId = R.id.toolbar
    override val subs = CompositeDisposable()

    @Inject
    override lateinit var vm: ImageMatchViewModel

    @Inject
    lateinit var eventSettings: Settings

    @Inject
    lateinit var gameStorage: GameStorage

    /**
     * Resolved on first access, which happens from onCreate or applyState after the content view
     * exists.
     */
    private val rv by lazy { findViewById<RecyclerView>(R.id.pin_details_recycler_view) }
    private val navigateButton by lazy { findViewById<Button>(R.id.navigate_button) }
    private val confirmAnswerButton by lazy { findViewById<Button>(R.id.confirm_button) }
    private val noConnectionTv by lazy { findViewById<TextView>(R.id.no_connection_tv) }

    private val pinId by lazy { getIntExtraFromIntent(EXTRA_PIN_ID) }

    /**
     * Kept only when the dialog is opened from a give-up list item, so applyState can close it
     * once the task ends.
     */
    private var giveUpDialog: TaskGiveUpDialog? = null

    private lateinit var adapter: Adapter
    private lateinit var pinHeaderView: PinHeaderView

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

        // Binds the view model to this pin; the states it then emits drive applyState.
        vm.setTaskId(pinId, false)

        navigateButton.setOnClickListener { navigateClicked() }

        findViewById<Button>(R.id.task_action_button)
                .setOnClickListener { MainActivity.open(this) }

        findViewById<Button>(R.id.task_secondary_action_button)
                .setOnClickListener { PlayerFeedbackActivity.open(this, pinId) }

        findViewById<Button>(R.id.open_give_up_dialog_button)
                .setOnClickListener { TaskGiveUpDialog.open(this) }

        // Starts with the action bar and every child hidden and its background cleared. applyState
        // later shows the container and picks which buttons are visible.
        with(findViewById<LinearLayout>(R.id.task_action_view)) {
            visibility = View.GONE
            children.forEach { it.visibility = View.GONE }
            background = null
        }

        setupPinHeader()
        setupRecycler()

        setupHints()

        showTooltip()
    }

    override fun handleError(throwable: Throwable) = false

    override fun onDestroy() {
        super.onDestroy()
        vm.onCleared()
    }

    /**
     * Does nothing until game data has loaded. A virtual game either closes this screen, when
     * street view navigation is on, or opens the task's link. A physical game routes to the pin's
     * latitude and longitude.
     */
    private fun navigateClicked() {
        val state = vm.stateValue
        val gameData = vm.stateValue.gameData ?: return
        if (state.gameSettings.isVirtual()) {
            val navigateWithStreetView = state.gameSettings.navigateWithStreetView
            if (navigateWithStreetView) {
                finish()
            } else {
                openBrowser(gameData.task.link)
            }
        } else {
            navigateTo(gameData.pin.latitude, gameData.pin.longitude)
        }
    }

    private fun setupHints() {
        // With hints off the whole hint area is hidden and no listener is set.
        if (eventSettings.hasHints) {
            findViewById<HintActionButton>(R.id.open_hints_button).setOnClickListener {
                App.component().stats().log("hints_entry_point_tapped")
                // The dialog opens only when the hint count and the task are both known. A missing
                // task exits the let through return@let, so nothing is shown.
                vm.stateValue.hints?.let {
                    HintInfoDialog.getInstance(it,
                            vm.stateValue.gameData?.task?.isHintUsed ?: return@let,
                            TaskPin.TYPE_IMAGE_MATCH).show(supportFragmentManager,
                            "HintsBottomSheetDialog")
                }
            }
        } else {
            findViewById<FrameLayout>(R.id.hint_info).visibility = View.GONE
        }
    }

    /**
     * Image taps, answered or not, go to the view model. It replies with a ShowImageDetails action
     * handled in onAction.
     */
    override fun onItemClick(item: Item?) {
        if (item is Item.GiveUpItem) {
            giveUpDialog = TaskGiveUpDialog.open(this)
        } else if (item is Item.ImageItem) {
            vm.onImageClicked(item.image)
        } else if (item is Item.AnsweredImageItem) {
            vm.onImageClicked(item.image)
        }
    }

    /**
     * ShowImageDetails is the only action handled; any other action is ignored.
     */
    override fun onAction(action: EmitsActions.Action) {
        when (action) {
            is ImageMatchViewModel.Action.ShowImageDetails -> {
                MatchMakerImageActivity.open(this, action.taskId, action.imageId)
            }
        }
    }

    override fun applyState(state: ImageMatchViewModel.State) {
        // Runs before the game-data check, so the offline notice updates even while data is still
        // loading.
        noConnectionTv.visibility = if (state.isOnline) View.GONE else View.VISIBLE
        val gameData = state.gameData ?: return
        val pin = gameData.pin
        val task = gameData.task
        // A deleted pin closes the screen after a toast naming its id; nothing else is drawn.
        if (pin.isDeleted) {
            showFailureToast(this, getString(R.string.task_has_been_removed_toast, pin.id))
            finish()
            return
        }
        val pinImages = gameData.images
        val chosenImage = gameData.chosenImage
        // Read from app resources, unlike the game-settings check used in navigateClicked.
        val isVirtual = resources.getBoolean(R.bool.isVirtual)
        pinHeaderView.setPin(pin, state.isTestTeam, state.showFeedbackButton && !isVirtual)


        // Given up with a known correct image: show that image as answered (flag true). Nothing
        // chosen yet: show all images, with the give-up row if the state allows it. Otherwise:
        // show the chosen image as answered (flag false).
        val imageItems = if (task.isGivenUp &&
                gameData.correctImage != null) {
            Items.fromAnsweredImage(gameData.correctImage, true, pin.isCheckedIn)
        } else if (chosenImage == null) {
            Items.fromImages(pin, pin.isCheckedIn, pinImages, null, state.showGiveUpButton)
        } else {
            Items.fromAnsweredImage(chosenImage, false, pin.isCheckedIn)
        }

        // The header row is inserted at index 0 so it sits above every image row.
        val items = imageItems as MutableList<Item>
        items.add(0, Item.CheckboxesItem(pin.isCheckedIn, pin.isCompleted, pin.isDisabled,
                state.trackedUser?.name, pin.userName, pin.foundByYourTeam, pin.firstcomerPoints,
                eventSettings, TaskPin.TYPE_IMAGE_MATCH))

        adapter.submitList(imageItems)
        // Forces a full rebind on every state, even when the list content is unchanged.
        adapter.notifyDataSetChanged()
        // With street view navigation the button title changes and check-in no longer hides it.
        if (eventSettings.navigateWithStreetView) {
            navigateButton.visibility = if (state.showNavigateButton) View.VISIBLE else View.GONE
            navigateButton.setText(R.string.open_street_view_button_title)
        } else {
            // show the action only if the user is not checked in (!pin.isCheckedIn)
            navigateButton.visibility =
                    if (state.showNavigateButton && !pin.isCheckedIn) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            navigateButton.setText(R.string.navigate_to_location_button_title)
        }
        // This screen never shows the confirm button; image choice goes through the detail screen.
        confirmAnswerButton.visibility = View.GONE

        // Hints stay reachable only until the pin is completed.
        findViewById<FrameLayout>(R.id.hint_info).visibility =
                if (eventSettings.hasHints && !gameData.pin.isCompleted)
                    View.VISIBLE else View.GONE

        // Once the task is over, any open give-up dialog is closed and the reference dropped.
        if (task.isGivenUp || pin.isCompleted) {
            giveUpDialog?.dismiss()
            giveUpDialog = null
        }
        findViewById<Button>(R.id.open_give_up_dialog_button).visibility = View.GONE

        findViewById<LinearLayout>(R.id.task_action_view).visibility = View.VISIBLE
        // The main-screen button appears only after the pin is completed or given up.
        findViewById<Button>(R.id.task_action_button).visibility =
                if (pin.isCompleted || task.isGivenUp) View.VISIBLE else View.GONE
        // The feedback button needs the same finished state and also requires the event to allow
        // giving up.
        findViewById<Button>(R.id.task_secondary_action_button).visibility =
                if (eventSettings.canGiveUp && (task.isGivenUp || pin.isCompleted)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        findViewById<HintActionButton>(R.id.open_hints_button)
                .refresh(task.isHintUsed)
        // A null hint count shows as empty text rather than "null".
        findViewById<TextView>(R.id.hint_count_tv).text = state.hints?.toString() ?: ""
    }

    override val isToolbarTitleDisplayed = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_pin_details, menu)
        return true
    }

    /**
     * The info item opens the rules screen at its "photo" section; other items go to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.info -> {
            RulesActivity.open(this, "photo")
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupPinHeader() {
        pinHeaderView = findViewById(R.id.pin_header_view)
    }

    /**
     * Shows the matchmaker tooltip at most once per stored record: it is marked seen right after
     * being shown, and skipped when no tooltip manager or tooltip is available.
     */
    private fun showTooltip() {
        gameStorage.tooltipManager?.let {
            it.getTooltip("matchmaker_tooltip")?.let { tooltip ->
                TooltipDialog
                        .getInstance(tooltip)
                        .show(supportFragmentManager, "TooltipDialog")
                it.markAsSeen("matchmaker_tooltip")
            }
        }
    }

    /**
     * Two grid columns; SpanSizeLookup asks the adapter how many columns each row spans.
     */
    private fun setupRecycler() {
        adapter = Adapter(this, GlideApp.with(this))

        rv.adapter = adapter
        rv.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = SpanSizeLookup(adapter)
        }
    }

    /**
     * The success toast appears before the view model handles the hint, whatever the outcome.
     */
    override fun onUseHintClicked() {
        showSuccessToast(this, getString(R.string.hint_used_success))
        vm.useHint()
    }

    /**
     * Called back from the give-up dialog; the resulting state update closes the dialog in
     * applyState.
     */
    override fun onGiveUp() {
        vm.onGiveUp()
    }
}
