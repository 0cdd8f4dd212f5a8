/*
 * Hosts the game's main screen: a ViewPager of fragments kept in step with a bottom menu, rendered
 * from MainViewModel state and tied to the game dialogs and payments. onCreate must first build
 * the pager and menu from the current event and team, because applyState, onResume, onBackPressed
 * and the notification routing all use the lateinit bottomMenu and fragmentAdapter. Each new state
 * passes through applyState, which updates the offline banner, the update alert, the status bar,
 * the tabs, the unread badges and the extend-time, replay and start dialogs, in that order.
 * Notification intents carry a JSON SectionData that is routed either to a tab or to another
 * activity. Payment results come back through onActivityResult and end in toasts and dialog
 * cleanup.
 */
package com.privevan.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.privevan.App
import com.privevan.R
import com.privevan.api.ApiError
import com.privevan.api.PrivevanApi
import com.privevan.common.HandlesBackPressed
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.ProvidesWindowInsets
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.hideKeyboard
import com.privevan.common.extensions.openPlayStore
import com.privevan.common.extensions.setStatusBarColor
import com.privevan.location.tracking.settings.TrackingSettingsActivity
import com.privevan.main.bottommenu.BottomMenu
import com.privevan.main.bottommenu.MainFragmentAdapter
import com.privevan.main.di.DaggerMainActivityComponent
import com.privevan.main.dialogs.DialogState
import com.privevan.main.dialogs.EndGameDialog
import com.privevan.main.dialogs.EndGameListener
import com.privevan.main.dialogs.ExtendGameClickedListener
import com.privevan.main.dialogs.ExtendTimeDialog
import com.privevan.main.dialogs.PausedGameListener
import com.privevan.main.dialogs.ReplayDialog
import com.privevan.main.dialogs.ReplayGameListener
import com.privevan.main.dialogs.StartGameDialog
import com.privevan.main.dialogs.StartGameListener
import com.privevan.preferences.Preferences
import com.privevan.ui.chat.ChatFragment
import com.privevan.ui.elements.showFailureToast
import com.privevan.ui.elements.showSuccessToast
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.EventState
import com.privevan.ui.events.pay.Payment
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.ui.notifications.data.firebase.SectionData
import com.privevan.ui.speeding.SpeedingActivity
import com.privevan.ui.tasks.expert.ExpertListActivity
import com.privevan.ui.tasks.groupie.GroupiesActivity
import com.privevan.ui.tasks.treasure.treasureList.TreasureListActivity
import com.privevan.ui.teams.dialog.PurchasePlayerDialog
import com.privevan.updates.UpdatesRepository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * Main activity which hosts the main fragments.
 */
class MainActivity :
    BaseActivity<MainViewModel, MainViewModel.State>(),
    HasComponent,
    ProvidesWindowInsets,
    ExtendGameClickedListener,
    ReplayGameListener,
    StartGameListener,
    PausedGameListener,
    EndGameListener {

    /**
     * Filled by injectDependencies through the Dagger component; onCreate reads vm.stateValue
     * right away, so injection must already have run.
     */
    @Inject
    override lateinit var vm: MainViewModel

    override val layoutRes = R.layout.activity_main

    /**
     * Receives the bottom-menu click subscription on every onResume and the delayed chat-room
     * opening.
     */
    override val subs = CompositeDisposable()

    /**
     * Holds the payment completion subscriptions started in onActivityResult and is cleared only
     * in onDestroy.
     */
    private val subsOnDestroy = CompositeDisposable()

    /**
     * Assigned only by the one-time setup in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomMenu: BottomMenu
    private lateinit var fragmentAdapter: MainFragmentAdapter

    /**
     * Used by onExtendGameClicked to start a payment; onActivityResult fetches its own local copy
     * from the same component.
     */
    private val paymentRepo: PaymentRepository = App.component().paymentRepository()

    /**
     * Lazy, so the view lookup waits until the first applyState, after the layout has been
     * inflated.
     */
    private val noConnectionTv: TextView by lazy { findViewById<TextView>(R.id.tv_no_connection) }

    /**
     * Each dialog field is null when this activity holds no reference to a shown dialog; the first
     * three are re-linked by tag after recreation.
     */
    private var extendTimeDialog: ExtendTimeDialog? = null
    private var replayDialog: ReplayDialog? = null
    private var startGameDialog: StartGameDialog? = null
    private var endGameDialog: EndGameDialog? = null
    private var purchasePlayerDialog: PurchasePlayerDialog? = null
    /**
     * Set when the update alert is first shown and never reset, so applyState shows the alert at
     * most once per activity instance.
     */
    private var updateDialog: AlertDialog? = null

    /**
     * Id of the last bottom-menu item handled by onBottomMenuItemSelected; -1 means none yet. It
     * decides whether the pager moves and whether a badge is shown.
     */
    private var selectedNavigationItemId = -1

    /**
     * Starts false on every new instance, so the pager and menu setup runs once per instance, not
     * on later onCreate calls within the same instance.
     */
    private var hasBeenSetup: Boolean = false

    override fun injectDependencies() {
        // Needs an existing game component; open() falls back to the game selection menu when
        // there is none.
        DaggerMainActivityComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this)).build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the real insets then reach the view model
        // through the root's listener.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // Every inset pass is pushed into vm, and the windowInsets property hands it on to anyone
        // who observes it.
        findViewById<ConstraintLayout>(R.id.root).setOnApplyWindowInsetsListener { view, windowInsets ->
            vm.setInsets(windowInsets)
            // Returns the insets unchanged so the child views still receive them.
            windowInsets
        }

        if (!hasBeenSetup) {
            // Connects the game's web socket before the fragments that may depend on it are
            // created.
            App.gameComponent().webSocketClient().connect()

            val eventWithTeam = vm.stateValue.eventWithTeam
            val tabsSettings = generateTabsSettings(eventWithTeam.event)
            // The team is asserted non-null here; an event with no team makes onCreate throw.
            val eventState = eventWithTeam.team!!.eventState

            // The pager comes first because setupBottomNavigation moves it, and the notification
            // routing needs both the pager adapter and the menu.
            setupFragmentPager(tabsSettings, eventState)
            setupBottomNavigation(tabsSettings)
            openSectionFromNotificationIntent(intent)
            hasBeenSetup = true
        }

        // After recreation the fragment manager has restored the dialogs by tag, so the fields are
        // re-linked for applyState to refresh or dismiss them; the end-game and purchase dialogs
        // are not re-linked.
        if (savedInstanceState != null) {
            extendTimeDialog =
                supportFragmentManager.findFragmentByTag("ExtendTimeDialog") as ExtendTimeDialog?
            replayDialog =
                supportFragmentManager.findFragmentByTag("ReplayDialog") as ReplayDialog?
            startGameDialog =
                supportFragmentManager.findFragmentByTag("StartGameDialog") as StartGameDialog?
        }
        // Game-control buttons start hidden; other code can change them through the companion
        // references set just below.
        findViewById<Button>(R.id.resume_b).visibility = View.GONE
        findViewById<Button>(R.id.end_b).visibility = View.GONE
        findViewById<Button>(R.id.pause_b).visibility = View.GONE
        // Both extra buttons are visible only when the stored user id equals this single value;
        // for every other user they stay gone.
        findViewById<Button>(R.id.button4).visibility = if (Preferences.userId == 2388) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.button5).visibility = if (Preferences.userId == 2388) View.VISIBLE else View.GONE
        // Publishes this instance's buttons in the companion so code outside the activity can
        // reach them.
        resumeButton = findViewById(R.id.resume_b)
        endButton = findViewById(R.id.end_b)
        pauseButton = findViewById(R.id.pause_b)
        distanceButton = findViewById(R.id.button4)
        deleteTeamButton = findViewById(R.id.button5)
        findViewById<Button>(R.id.resume_b).setOnClickListener {
            vm.resumeGame()
        }
        findViewById<Button>(R.id.end_b).setOnClickListener {
            vm.endGame()
        }
        findViewById<Button>(R.id.pause_b).setOnClickListener {
            vm.pauseGame()
        }
        findViewById<Button>(R.id.button4).setOnClickListener {
        }
        findViewById<Button>(R.id.button5).setOnClickListener {
            val eventId = Preferences.eventId
            // Throws if no event id is stored in Preferences.
            vm.deleteTeam(eventId!!)
        }
    }

    override fun onResume() {
        super.onResume()
        subscribeToBottomClicks()
        // Counts image rows and image-match relations together on the io scheduler, then shows
        // them on the main thread as one text, e.g. 12 and 3 give "12 3".
        Single.fromCallable {
            App.component().database().imageDao().countImages() to App.component().database().imageMatchDao().countRelations()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (images, relations) ->
                distanceButton?.text = "$images $relations"
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        subsOnDestroy.clear()
        // Clears the shared button references only if they still point at this instance's views; a
        // newer MainActivity that has already replaced them keeps its own.
        if (resumeButton === findViewById<Button>(R.id.resume_b)) {
            resumeButton = null
            endButton = null
            pauseButton = null
            distanceButton = null
            deleteTeamButton = null
        }
        // Connections are closed only while the game component still exists, since
        // closeConnections takes it as an argument.
        if (!App.isGameComponentNull()) {
            App.navigator().closeConnections(this, App.gameComponent())
        }
    }

    override fun handleError(throwable: Throwable) = false

    /**
     * Routes a notification that reaches the activity while it already exists, just as onCreate
     * does for the launching intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            openSectionFromNotificationIntent(intent)
        }
    }

    @Suppress("DEPRECATION")
    private fun openSectionFromNotificationIntent(intent: Intent) {
        // Missing extras, a missing key or an empty string all return early without changing the
        // screen.
        val json = intent.extras
            ?.getString(EXTRA_SECTION_DATA_JSON)
        if (json.isNullOrEmpty()) return
        // Gson throws on malformed JSON, and nothing here catches it.
        val sectionData = Gson().fromJson(json, SectionData::class.java)
        openSectionFromNotificationIntent(sectionData)
    }

    private fun openSectionFromNotificationIntent(sectionData: SectionData) {
        // Maps the section name to either a tab selection or another activity; unknown names do
        // nothing, and an empty name is handled like "livestream".
        when (sectionData.sectionName) {
            "speeding" -> {
                // The entity id is required for this section; a null one throws.
                SpeedingActivity.open(this, sectionData.entityId!!)
            }
            "livestream",
            "" -> {
                bottomMenu.selectById(R.id.navigation_notifications)
                // selectById updates the menu, and the pager is then moved explicitly to the
                // menu's selected position.
                findViewById<ViewPager>(R.id.view_pager).currentItem = bottomMenu.selectedItemPosition
            }
            "chat" -> {
                bottomMenu.selectById(R.id.navigation_chat)
                findViewById<ViewPager>(R.id.view_pager).currentItem = bottomMenu.selectedItemPosition
                // Opens the room after a delay, once the chat fragment is shown.
                subs.add(Single.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Checked after the delay, so if the user has left the chat tab by
                            // then, no room is opened.
                            val currentFragment = fragmentAdapter.currentFragment
                            if (currentFragment is ChatFragment) {
                                // The room is picked by entityName, which must be non-null for a
                                // chat notification.
                                currentFragment.openRoom(sectionData.entityName!!)
                            }
                        },
                        { App.onError(it) }
                    )
                )
            }
            "crazywolf" -> GroupiesActivity.open(this)
            "home" -> App.openGameSelectionMenu()
            "event" -> {
                bottomMenu.selectById(R.id.navigation_game)
                findViewById<ViewPager>(R.id.view_pager).currentItem = bottomMenu.selectedItemPosition
            }
            "treasure" -> TreasureListActivity.open(this)
            "tracking" -> TrackingSettingsActivity.open(this)
            "results" -> {
                bottomMenu.selectById(R.id.navigation_results)
                findViewById<ViewPager>(R.id.view_pager).currentItem = bottomMenu.selectedItemPosition
            }
            "brainteaser" -> ExpertListActivity.open(this)
        }
    }

    /**
     * The current fragment gets the first chance to consume back; if it doesn't, back from any tab
     * but the first selects tab 0, and only on tab 0 does the activity close.
     */
    override fun onBackPressed() {
        val currentFragment = fragmentAdapter.currentFragment
        if (currentFragment !is HandlesBackPressed || !currentFragment.onBackPressed()) {
            if (findViewById<ViewPager>(R.id.view_pager).currentItem != 0) {
                bottomMenu.select(0)
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Runs for every new view-model state and may write a state back (replay status), so it must
     * stay free of loops on unchanged values.
     */
    override fun applyState(state: MainViewModel.State) {
        // Is device online?
        noConnectionTv.visibility = if (state.isOnline) View.GONE else View.VISIBLE

        // Do we have to enforce updating app version?
        if (updateDialog == null) {
            // Only the first update check that asks for an update shows an alert, because
            // updateDialog is never reset to null.
            enforceVersion(state.versionState)
        }

        // Set the status bar color.
        val color = when (state.statusBarColor) {
            // Every StatusBar value maps to a color, so the when covers all cases without an else.
            MainViewModel.StatusBar.DARK -> R.color.indigo_shaded
            MainViewModel.StatusBar.LIGHT -> R.color.black_20a
            MainViewModel.StatusBar.RED -> R.color.alert_red
        }
        setStatusBarColor(color)

        // Render the team and event-specific UI.
        val event = state.eventWithTeam.event
        // Throws IllegalArgumentException if the state ever loses its team.
        val team = requireNotNull(state.eventWithTeam.team)
        // Mirrors generateTabsSettings, so keep both in step. With showResults=true,
        // isEndReached=false and isResultReached=true, with or without a time limit.
        val isEndReached = !event.showResults
        val isResultReached = event.showResults
        val tabsSettings = TabsSettings(isEndReached, isResultReached, !event.settings.isSoloGame)
        bottomMenu.updateSettings(tabsSettings)
        // The adapter gets the current event state and tab settings on every render, not only at
        // setup.
        fragmentAdapter.eventState = team.eventState
        fragmentAdapter.showResults(tabsSettings)

        // Update chat and notification badges.
        if (state.hasUnreadMessages) {
            showMenuBadgeForId(R.id.navigation_chat)
        } else {
            removeMenuBadgeForId(R.id.navigation_chat)
        }
        if (state.hasUnreadNotifications) {
            showMenuBadgeForId(R.id.navigation_notifications)
        } else {
            removeMenuBadgeForId(R.id.navigation_notifications)
        }

        // Handle extending time.
        if (event.settings.hasTimeExtension!!) {
            val timeExtensionInfo = vm.stateValue.timeExtensionInfo
            // Auto-opens the non-dismissible upsell once across launches: only after the game ends
            // (AFTER), when the team may extend, the extension info is loaded and the preference
            // flag is unset.
            if (
                team.canExtendTime &&
                timeExtensionInfo != null &&
                !Preferences.getSeenExtendTimeDialogUpsale() &&
                team.eventState == EventState.AFTER
            ) {
                openExtendTimeDialog(false)
                Preferences.setSeenExtendTimeDialogUpsale(true)
            }
            // An open dialog is refreshed with the same first DialogState argument that
            // openExtendTimeDialog uses for canDismiss, true here only in the MAP state, plus the
            // team's end time, which must be non-null.
            extendTimeDialog?.let { dialog ->
                if (dialog.isShowing) {
                    val dialogState = DialogState(team.eventState == EventState.MAP, team.endTime!!)
                    dialog.refreshOrClose(dialogState)
                    // The dialog is closed and forgotten once extending is no longer allowed or
                    // the game is paused, so a later openExtendTimeDialog can create a fresh one.
                    if (!team.canExtendTime || team.isPaused) {
                        dialog.dismiss()
                        extendTimeDialog = null
                    }
                }
            }
        }

        // Should be allowed to replay?
        if (state.eventWithTeam.event.settings.canReplay!!) {
            // The replay dialog appears by itself once the game is over, and only if no replay
            // dialog is referenced yet.
            if (replayDialog == null && team.eventState == EventState.AFTER) {
                replayDialog = ReplayDialog().apply {
                    show(supportFragmentManager, "ReplayDialog")
                }
            }
        }
        // After a successful replay the dialog is dismissed and the status reset to NONE, so the
        // next render does not act on it again.
        if (state.replayActionStatus == ActionStatus.SUCCESS) {
            replayDialog?.dismiss()
            vm.setState(state.copy(replayActionStatus = ActionStatus.NONE))
        }

        // Close the start game dialog once the game has left the intro or is paused.
        if (startGameDialog != null &&
            (state.eventWithTeam.team!!.eventState != EventState.INTRO || state.eventWithTeam.team.isPaused)
         ) {
            startGameDialog?.dismiss()
            startGameDialog = null
        }
    }

    /**
     * Backed by the insets that onCreate's root listener pushes into the view model.
     */
    override val windowInsets: Observable<WindowInsets>
        get() = vm.getInsets()

    /**
     * Called on every onResume, so each resume adds a new subscription to subs.
     */
    private fun subscribeToBottomClicks() {
        subs.add(
            bottomMenu.uiEvents.subscribe(
                {
                    Timber.e("SAM_click $it")
                    if (it is BottomMenu.BottomMenuUiEvent.ItemSelected) {
                        onBottomMenuItemSelected(it.position, it.menuItem)
                    }
                },
                ::onError
            )
        )
    }

    /**
     * The unread flag is cleared on every selection of the chat or notifications tab, even a
     * repeated one, but the pager moves only when the item differs from the last one handled; e.g.
     * tapping chat twice clears the flag twice and moves the pager once.
     */
    private fun onBottomMenuItemSelected(position: Int, item: MenuItem) {
        hideKeyboard()
        if (item.itemId == R.id.navigation_chat) {
            vm.setState(vm.stateValue.copy(hasUnreadMessages = false))
        }
        if (item.itemId == R.id.navigation_notifications) {
            vm.setState(vm.stateValue.copy(hasUnreadNotifications = false))
        }
        if (item.itemId != selectedNavigationItemId) {
            selectedNavigationItemId = item.itemId
            findViewById<ViewPager>(R.id.view_pager).currentItem = position
        }
    }

    @Deprecated("Merge opening BottomMenu with getSectionFromNotification()")
    private fun setupBottomNavigation(tabsSettings: TabsSettings) {
        // The menu is built from the same tab settings the adapter was built with, so item
        // positions line up with pages.
        bottomMenu = BottomMenu(findViewById(R.id.navigation), tabsSettings)
        intent.extras?.let {
            // getInt returns 0 when the key is absent, so a plain launch intent asks the menu to
            // select id 0.
            val selectedMenuItemId = it.getInt(KEY_MENU_ITEM_ID)
            bottomMenu.selectById(selectedMenuItemId)
        }
        // Syncs the pager with whatever item the menu ended up selecting.
        findViewById<ViewPager>(R.id.view_pager).currentItem = bottomMenu.selectedItemPosition
    }

    private fun setupFragmentPager(tabsSettings: TabsSettings, eventState: EventState) {
        fragmentAdapter =
            MainFragmentAdapter(supportFragmentManager, tabsSettings, eventState)
        findViewById<ViewPager>(R.id.view_pager).adapter = fragmentAdapter
        // moreFrag doubles as the page limit and as the page index showRules opens; pages within
        // that distance of the current one stay alive.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = moreFrag
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageSelected(position: Int) {
                    // Records each page change in Crashlytics, e.g. "User opened fragment #2" for
                    // page 2.
                    FirebaseCrashlytics.getInstance().log("${"User opened fragment #"}$position")
                    // Keeps the bottom menu in step when the user swipes the pager.
                    bottomMenu.select(position)
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
            }
        )
    }

    // Opens the rules fragment.
    fun showRules() {
        // Jumps straight to page index moreFrag.
        findViewById<ViewPager>(R.id.view_pager).setCurrentItem(moreFrag)
    }

    /**
     * Shows a forced or a recommended update alert, depending on the version check result.
     */
    private fun enforceVersion(state: UpdatesRepository.CheckVersionResult) {
        // Any other check result shows nothing.
        when (state) {
            UpdatesRepository.CheckVersionResult.FORCE_UPDATE -> showUpdateAlert(true)
            UpdatesRepository.CheckVersionResult.RECOMMEND_UPDATE -> showUpdateAlert(false)
            else -> Unit
        }
    }

    /**
     * The first two flags are always opposites, driven only by showResults; the third is true for
     * team games.
     */
    private fun generateTabsSettings(event: Event): TabsSettings {
        val isEndReached = !event.showResults
        val isResultReached = event.showResults
        return TabsSettings(isEndReached, isResultReached, !event.settings.isSoloGame)
    }

    /**
     * A forced update offers no way to stay: cancel and back both send the user to the game
     * selection menu, while a recommended update just closes.
     */
    private fun showUpdateAlert(forceUpdate: Boolean) {
        val title = if (forceUpdate) R.string.update_required_alert_title
        else R.string.update_available_alert_title
        val message = if (forceUpdate) R.string.update_required_alert_message
        else R.string.update_available_alert_message
        updateDialog = AlertDialog.Builder(
            this,
            R.style.AppTheme_Activity_UltraViolet_AlertDialog
        )
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                if (forceUpdate) {
                    App.openGameSelectionMenu()
                }
            }
            .setPositiveButton(R.string.update_app) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                openPlayStore()
            }.show()
        // Covers back presses and outside touches, which cancel the dialog without calling the
        // negative button handler.
        updateDialog!!.setOnCancelListener {
            if (forceUpdate) {
                App.openGameSelectionMenu()
            }
        }
    }

    private fun showMenuBadgeForId(id: Int) {
        // Skip the badge for the screen that is already selected, except for the chat.
        val shouldShowChatBadge = id != selectedNavigationItemId || id == R.id.navigation_chat
        if (shouldShowChatBadge) {
            bottomMenu.showDotForItemId(id)
        }
    }

    private fun removeMenuBadgeForId(id: Int) {
        bottomMenu.removeDotForItemId(id)
    }

    /**
     * Kept in a field so closePurchasePlayerDialog can dismiss it when a payment result arrives.
     */
    fun openPurchasePlayerDialog() {
        purchasePlayerDialog = PurchasePlayerDialog.open(this)
    }

    private fun closePurchasePlayerDialog() {
        purchasePlayerDialog?.dismiss()
        purchasePlayerDialog = null
    }

    /**
     * Does nothing if the dialog is already referenced or no extension info is loaded; canDismiss
     * true marks a user tap, which is the only case logged to stats.
     */
    fun openExtendTimeDialog(canDismiss: Boolean) {
        if (extendTimeDialog == null) {
            val eventId = vm.stateValue.eventWithTeam.event.id
            val eventName = vm.stateValue.eventWithTeam.event.title
            if (canDismiss) {
                App.component().stats().logWithEventData("time_extension_tap", eventId, eventName)
            }
            val timeExtensionInfo = vm.stateValue.timeExtensionInfo
            if (timeExtensionInfo != null) {
                val dialogState = DialogState(
                    canDismiss,
                    vm.stateValue.eventWithTeam.team?.endTime!!
                )
                extendTimeDialog = ExtendTimeDialog(timeExtensionInfo, dialogState).apply {
                    show(
                        supportFragmentManager,
                        "ExtendTimeDialog"
                    )
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that the payment repository recognises are handled; every other request
        // code is left to super.
        val paymentRepo = App.component().paymentRepository()
        if (paymentRepo.isPaymentData(requestCode)) {
            // The purchase dialog is closed before finishing the payment, and the extend dialog
            // shows loading from subscription until the result or an error.
            closePurchasePlayerDialog()
            subsOnDestroy.add(
                paymentRepo.finishPayment(resultCode, data)
                    .doOnSubscribe { extendTimeDialog?.isLoading(true) }
                    .doOnTerminate { extendTimeDialog?.isLoading(false) }
                    .subscribe(
                        { resultType ->
                            when (resultType) {
                                // Success dismisses both dialogs and shows the paid-payment toast
                                // through onSuccessfulPayment(false).
                                Payment.STATUS_SUCCESS -> onSuccessfulPayment(false)
                                Payment.STATUS_CANCELLED -> {
                                    showFailureToast(this, getString(R.string.payment_cancelled_by_user))
                                }
                                Payment.STATUS_ERROR -> {
                                    showFailureToast(this, getString(R.string.unknown_error_message))
                                }
                            }
                        },
                        { error ->
                            if (error is ApiError.PaymentError) {
                                // Payment errors show the description supplied with the error; any
                                // other failure shows a generic message and is also passed to
                                // onError.
                                showFailureToast(this, error.errorDescription)
                            } else {
                                showFailureToast(this, getString(R.string.unknown_error_message))
                                onError(error)
                            }
                        }
                    )
            )
        }
    }

    /**
     * Does nothing until the extension info is loaded; a price of 0 skips the buy-tap stat but
     * still starts the payment flow.
     */
    override fun onExtendGameClicked() {
        vm.stateValue.timeExtensionInfo?.let { timeExtensionInfo ->
            if (timeExtensionInfo.price != 0) {
                val event = vm.stateValue.eventWithTeam.event
                App.component().stats()
                    .logWithEventData("time_extension_buy_tap", event.id, event.title)
            }
            // Needs a current event id from PrivevanApi and a non-null price; either missing
            // throws.
            paymentRepo.startPaymentTime(this, PrivevanApi.getEventId()!!, timeExtensionInfo.price!!)
        }
    }

    /**
     * Called when the dialog goes away, so the next openExtendTimeDialog builds a new one.
     */
    override fun onDialogDetached() {
        extendTimeDialog = null
    }

    override fun onClickReplay() {
        val eventId = vm.stateValue.eventWithTeam.event.id
        val eventName = vm.stateValue.eventWithTeam.event.title
        App.component().stats().logWithEventData("game_replayed_by_user", eventId, eventName)
        // The outcome returns through replayActionStatus, which applyState uses to close the
        // replay dialog.
        vm.replay()
    }

    /**
     * Displays the [startGameDialog]. For demo games, no dialog appears, and the game starts directly.
     */
    fun startGameClicked() {
        val event = vm.stateValue.eventWithTeam.event
        // The demo flag is asserted non-null; demo games skip the dialog and start at once through
        // the same path the dialog's confirm uses.
        if (event.settings.isDemo!!) {
            onStartGameClicked()
        } else {
            startGameDialog = StartGameDialog.newInstance(event).apply {
                show(
                    supportFragmentManager,
                    "StartGameDialog"
                )
            }
        }
    }

    /**
     * Reached from the start dialog's confirm or directly for demo games; applyState closes the
     * dialog once the team leaves INTRO or is paused.
     */
    override fun onStartGameClicked() {
        val eventId = vm.stateValue.eventWithTeam.event.id
        val eventName = vm.stateValue.eventWithTeam.event.title
        App.component().stats().logWithEventData("game_started_by_user", eventId, eventName)
        vm.startGame()
    }

    override fun onSeeResultsClicked() {
    }

    /**
     * isFree only chooses the toast text; both cases close the extend-time and purchase dialogs.
     */
    fun onSuccessfulPayment(isFree: Boolean) {
        extendTimeDialog?.dismiss()
        closePurchasePlayerDialog()
        val successText = if (isFree) {
            R.string.free_payment_successful
        } else {
            R.string.payment_successful
        }
        showSuccessToast(this, getString(successText))
    }

    override fun onClickOpenEndDialog() {
        // The reference is replaced on every call and is not re-linked after recreation.
        endGameDialog = EndGameDialog().apply {
            show(supportFragmentManager, "EndGameDialog")
        }
    }

    /**
     * Logs the resume with the event's id and title before asking the view model to resume.
     */
    override fun onClickGameResume() {
        val eventId = vm.stateValue.eventWithTeam.event.id
        val eventName = vm.stateValue.eventWithTeam.event.title
        App.component().stats().logWithEventData("game_resumed_by_user", eventId, eventName)
        vm.resumeGame()
    }

    /**
     * Logs the end with the event's id and title before asking the view model to end the game.
     */
    override fun onClickEndGame() {
        val eventId = vm.stateValue.eventWithTeam.event.id
        val eventName = vm.stateValue.eventWithTeam.event.title
        App.component().stats().logWithEventData("game_ended_by_user", eventId, eventName)
        vm.endGame()
    }

    companion object {
        private const val EXTRA_SECTION_DATA_JSON = "EXTRA_SECTION_DATA_JSON"

        private const val KEY_MENU_ITEM_ID = "KEY_MENU_ITEM_ID"

        private const val moreFrag = 5

        /**
         * Without extras, so onCreate does no notification routing and the menu gets no stored
         * item id.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        fun createIntent(
            context: Context,
            sectionData: SectionData
        ): Intent {
            // SectionData travels as JSON and is parsed back by openSectionFromNotificationIntent.
            return createIntent(context).apply {
                putExtra(EXTRA_SECTION_DATA_JSON, Gson().toJson(sectionData))
            }
        }

        fun open(context: Context) {
            // Starting without a game component would fail in injectDependencies and onCreate, so
            // the user is sent to the game selection menu instead.
            if (App.isGameComponentNull()) {
                App.openGameSelectionMenu()
            } else {
                context.startActivity(createIntent(context))
            }
        }

        /**
         * Shared across instances: set in each onCreate and cleared in onDestroy only by the
         * instance whose views they still hold.
         */
        var resumeButton: Button? = null
        var endButton: Button? = null
        var pauseButton: Button? = null
        var distanceButton: Button? = null
        var deleteTeamButton: Button? = null
    }
}
