/*
 * Runs one sprinter game screen: an intro panel shown before play, on a saved score or when
 * spectating is offered, and a map with a countdown, dot counter and pins while a game runs or a
 * new score is shown. The game id and event settings arrive as intent extras written by open(),
 * and onCreate reads the settings first because the tracker rows and later renders depend on them.
 * The view model pushes State objects into applyState, which routes by gameState to the intro or
 * game renderer, and sends one-off Actions to onAction for toasts, dialogs, sounds and camera
 * moves. Button taps and dialog answers flow back as view model calls such as startGame, spectate,
 * exitGameConfirmed and tryAgainConfirmed. The countdown and the initial location request live in
 * their own disposables outside subs and are released in onDestroy.
 */
package com.privevan.ui.tasks.sprinter

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.androidmapsextensions.SupportMapFragment
import com.privevan.App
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
import com.privevan.common.extensions.toast
import com.privevan.common.extensions.toggle
import com.privevan.common.utils.CorrectTime
import com.privevan.data.db.SprinterTask
import com.privevan.location.data.LocationRepository
import com.privevan.map.data.DotPin
import com.privevan.map.views.MapViewContainer
import com.privevan.preferences.Preferences
import com.privevan.ui.elements.showSuccessToast
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.sprinter.di.DaggerSprinterComponent
import com.privevan.user.data.User
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_sprinter.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SprinterActivity : BaseActivity<SprinterViewModel, SprinterViewModel.State>(),
    HasComponent,
    HasToolbar, ListensForVmActions {
    /**
     * Created in setupMapView from onCreate, so anything touching it (map type clicks, actions,
     * game renders) relies on onCreate having run first.
     */
    private lateinit var mapViewContainer: MapViewContainer

    @Inject
    override lateinit var vm: SprinterViewModel

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var permissions: RxPermissions

    /**
     * Cleared in onPause; the timer and location disposables below are deliberately not added
     * here.
     */
    override val subs = CompositeDisposable()

    /**
     * Holds the running countdown; replaced or disposed by startSprinterTimer and
     * clearSprinterGameTimer, and finally in onDestroy.
     */
    private var timerDisposable: Disposable? = null

    private var locationDisposable: Disposable? = null

    /**
     * Start time and duration of the task the current countdown was built for, so repeated states
     * for the same task do not restart it; both return to 0 in clearSprinterGameTimer.
     */
    private var startTime = 0
    private var duration = 0

    companion object {
        private const val EXTRA_GAME_ID = "EXTRA_GAME_ID"
        private const val EXTRA_EVENT_SETTINGS = "EXTRA_EVENT_SETTINGS"

        private const val SECOND_INTERVAL = 1L
        private const val INTERVAL_END_TIME = 0L
        private const val NO_MAX_DOTS = 0
        private const val MINUTES_IN_HOUR = 60
        private const val SECONDS_IN_MINUTE = 60
        private const val TIME_TEMPLATE = "%d:%02d"

        /**
         * Both extras must be present: onCreate casts the settings extra without a null check and
         * reads the id through getIntExtraFromIntent. Settings is read back with
         * getSerializableExtra, so it has to travel as a Serializable.
         */
        fun open(
            context: Context,
            gameId: Int,
            eventSettings: Settings
        ) = context.startActivity(Intent(context, SprinterActivity::class.java).apply {
            putExtra(EXTRA_GAME_ID, gameId)
            putExtra(EXTRA_EVENT_SETTINGS, eventSettings)
        })
    }

    private val noConnectionTv: TextView by lazy { findViewById<TextView>(R.id.no_connection) }

    /**
     * Views of the tracker line in the intro panel; onCreate hides them all for solo games.
     */
    private val trackerRow: List<View> by lazy {
        listOf(
            findViewById<AppCompatTextView>(R.id.intro_name_title),
            findViewById<ImageView>(R.id.intro_icon_tracker),
            findViewById<TextView>(R.id.intro_name),
            findViewById<TextView>(R.id.intro_switch)
        )
    }

    /**
     * Duration line of the intro panel, shown for the info state and hidden once a result is
     * shown.
     */
    private val timeRow: List<View> by lazy {
        listOf(
            findViewById<AppCompatTextView>(R.id.intro_stopwatch_title),
            findViewById<ImageView>(R.id.intro_icon_stopwatch),
            findViewById<TextView>(R.id.intro_duration)
        )
    }

    private val dotsRow: List<View> by lazy {
        listOf(
            findViewById<AppCompatTextView>(R.id.intro_dots_title),
            findViewById<ImageView>(R.id.intro_icon_diamond),
            findViewById<TextView>(R.id.intro_dots)
        )
    }

    private lateinit var eventSettings: Settings

    override val layoutRes: Int = R.layout.activity_sprinter
    override val toolbarId: Int = R.id.toolbar

    override val isHomeAsUpEnabled = true
    override fun injectDependencies() = DaggerSprinterComponent.builder()
        .gameComponent(App.gameComponent())
        .activityModule(ActivityModule(this))
        .build()
        .inject(this)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    /**
     * Only the info item is handled here, opening the rules screen with the "pacman" key; every
     * other item, including the home-up arrow, goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.info -> {
                RulesActivity.open(this, "pacman")
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the toggle below and before any render, since eventSettings is lateinit
        // and is read by renderIntroScreen and updateSprinterGameTracker.
        eventSettings = intent.getSerializableExtra(EXTRA_EVENT_SETTINGS) as Settings
        trackerRow.toggle(!eventSettings.isSoloGame)

        // Passes the game id to the view model before the map is set up, so states for this game
        // can follow.
        vm.setId(getGameId())
        setupMapView()
        intro_switch.setOnClickListener { }
        back_to_results_button.setOnClickListener { vm.showOldScore() }
        main_back_button.setOnClickListener { onBackPressed() }
        try_again.setOnClickListener { onAlertScoreLostAction() }
        setMapType()
    }

    private fun getGameId() = getIntExtraFromIntent(EXTRA_GAME_ID)

    override fun onPause() {
        super.onPause()
        // Disposes everything in subs. The location request made in setupMapView is kept apart and
        // released in onDestroy, because it is only made from onCreate.
        subs.clear()
    }

    /**
     * These two disposables are not in subs, so they survive onPause and are only released here
     * when the activity goes away.
     */
    override fun onDestroy() {
        locationDisposable?.dispose()
        timerDisposable?.dispose()
        super.onDestroy()
    }

    private fun setMapType() {
        // The stored map type toggles between 1 and 2; the button background is picked from the
        // stored value here and again on each click.
        if (Preferences.getMapType() == 1) map_switch.setBackgroundResource(R.drawable.satelite_map) else map_switch.setBackgroundResource(R.drawable.normal_map)

        map_switch.setOnClickListener {
            if (Preferences.getMapType() == 1) {
                Preferences.setMapType(2)
                map_switch.setBackgroundResource(R.drawable.normal_map)
            } else {
                Preferences.setMapType(1)
                map_switch.setBackgroundResource(R.drawable.satelite_map)
            }
            // Called after the preference is written, so the container applies the newly stored
            // type.
            mapViewContainer.setMapType()
        }

        button_my_location.setOnClickListener {
            vm.myLocationClicked()
        }
    }

    /**
     * The view model gets the first say; only when exitGame returns false does the default back
     * handling close the screen.
     */
    override fun onBackPressed() {
        if (!vm.exitGame()) super.onBackPressed()
    }

    override fun applyState(state: SprinterViewModel.State) {
        // A state without a task renders nothing; this also guarantees a non-null task for the
        // rest of this call, which renderGameScreen relies on.
        state.sprinterTask ?: return
        if (state.sprinterTask.isHidden()) {
            showSuccessToast(this, getString(R.string.task_has_been_removed_toast, state.sprinterTask.id))
            // finish() does not stop this method, so the rest of this state is still drawn before
            // the activity closes.
            finish()
        }

        with(noConnectionTv) {
            // The banner is visible when offline or when GPS is bad; for example online with bad
            // GPS shows it with the GPS warning, because badGps is checked before isOnline in the
            // text below.
            visibility = if (state.isOnline && !state.badGps) View.GONE else View.VISIBLE

            text = when {
                state.badGps -> getString(R.string.gps_not_accurate_warning_label)
                state.isOnline.not() -> getString(R.string.no_internet_connection)
                else -> ""
            }
        }

        weak_gps_warning.visibility = if (state.isWaitingGps) View.VISIBLE else View.GONE

        // NEW, OLD_SCORE and CAN_SPECTATE draw the intro panel; IN_PROGRESS, NEW_SCORE and
        // IS_SPECTATING draw the map game screen.
        when (state.gameState) {
            SprinterViewModel.State.GameState.NEW,
            SprinterViewModel.State.GameState.OLD_SCORE,
            SprinterViewModel.State.GameState.CAN_SPECTATE -> renderIntroScreen(state)

            SprinterViewModel.State.GameState.IN_PROGRESS,
            SprinterViewModel.State.GameState.NEW_SCORE,
            SprinterViewModel.State.GameState.IS_SPECTATING -> renderGameScreen(state)
        }
    }

    private fun renderIntroScreen(state: SprinterViewModel.State) {
        // Dropping the countdown whenever the intro is shown also resets startTime and duration,
        // so a later game screen builds a fresh countdown even for the same task.
        clearSprinterGameTimer()

        intro_content.visibility = View.VISIBLE
        game_content.visibility = View.GONE

        // OLD_SCORE fills the rows with the saved result, while NEW and CAN_SPECTATE show the
        // task's duration and dot count.
        state.sprinterTask?.let { sprinterTask ->
            when (state.gameState) {
                SprinterViewModel.State.GameState.NEW,
                SprinterViewModel.State.GameState.CAN_SPECTATE ->
                    renderInfoState(state.tracker, sprinterTask)
                SprinterViewModel.State.GameState.OLD_SCORE ->
                    renderResultsState(state.dotsCollected, state.tracker, sprinterTask)
                else -> { }
            }
        }

        // Buttons follow a fixed priority: playing beats spectating, spectating beats navigation,
        // and with none of them a waiting hint is shown. This runs after the row renderers, so its
        // visibility choices for try_again and main_back_button win over theirs.
        if (state.canPlay) {
            renderCanPlayState(state.gameState)
        } else if (state.gameState == SprinterViewModel.State.GameState.CAN_SPECTATE) {
            renderCanSpectateGameState()
        } else if (state.canNavigate) {
            renderCanNavigateState(state.sprinterTask, state.canNavigate)
        } else {
            renderIntroUnknownState(state.isTracker)
        }

        // The switch is hidden for the tracker and in solo games.
        intro_switch.visibility = if (state.isTracker || eventSettings.isSoloGame) View.GONE else View.VISIBLE
        // Back is disabled while waiting for GPS.
        main_back_button.isEnabled = !state.isWaitingGps

        val sputnikAnimationDrawable = sputnik_animation.drawable as AnimatedVectorDrawable

        // Starts only when not already running, and clears old callbacks first so repeated states
        // do not stack several restart callbacks on the same drawable.
        if (state.isWaitingGps && !sputnikAnimationDrawable.isRunning) {
            // Keeps the satellite animation looping while waiting for GPS
            sputnikAnimationDrawable.clearAnimationCallbacks()
            sputnikAnimationDrawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    sputnikAnimationDrawable.start()
                }
            })
            sputnikAnimationDrawable.start()
        }

        // Once GPS is no longer awaited, the callbacks are removed before stopping so the end
        // callback does not start the animation again.
        if (!state.isWaitingGps && sputnikAnimationDrawable.isRunning) {
            sputnikAnimationDrawable.clearAnimationCallbacks()
            sputnikAnimationDrawable.stop()
        }
    }

    private fun renderCanPlayState(state: SprinterViewModel.State.GameState) {
        intro_hint.visibility = View.GONE
        // A saved score offers back and try again instead of the play button; otherwise play is
        // shown and the GPS back button cancels the waiting status through the view model.
        if (state == SprinterViewModel.State.GameState.OLD_SCORE) {
            main_button.visibility = View.GONE
            main_back_button.visibility = View.VISIBLE
            try_again.visibility = View.VISIBLE
        } else {
            main_button.visibility = View.VISIBLE
            main_back_button.visibility = View.GONE
            try_again.visibility = View.GONE
            main_button.text = getString(R.string.play)
            main_button.setOnClickListener { vm.startGame() }
            gps_back_button.setOnClickListener { vm.changeWaitingStatus(false) }
        }
    }

    private fun renderCanSpectateGameState() {
        main_button.visibility = View.VISIBLE
        try_again.visibility = View.GONE
        intro_hint.visibility = View.GONE
        main_back_button.visibility = View.GONE
        main_button.text = getString(R.string.watch_game_progress)
        main_button.setOnClickListener { vm.spectate() }
    }

    /**
     * Only called when canNavigate is true; the tap opens navigation to the task's latitude and
     * longitude, and does nothing if the task is null.
     */
    private fun renderCanNavigateState(sprinterTask: SprinterTask?, canNavigate: Boolean) {
        intro_hint.visibility = View.GONE
        try_again.visibility = View.GONE
        main_back_button.visibility = View.GONE
        main_button.visibility = if (canNavigate) View.VISIBLE else View.GONE
        if (canNavigate) {
            main_button.text = getString(R.string.navigate_to_location_button_title)
            main_button.setOnClickListener {
                sprinterTask?.let { navigateTo(it.latitude, it.longitude) }
            }
        }
    }

    private fun renderIntroUnknownState(isTracker: Boolean) {
        main_button.visibility = View.GONE
        main_back_button.visibility = View.GONE
        intro_hint.visibility = View.VISIBLE
        // The tracker is told to get closer to the sprinter; anyone else is told to wait for the
        // game to start.
        intro_hint.text =
            if (isTracker) getString(R.string.get_closer_to_sprinter)
            else getString(R.string.wait_for_game_to_start)
        try_again.visibility = View.GONE
    }

    private fun renderGameScreen(state: SprinterViewModel.State) {
        intro_content.visibility = View.GONE
        game_content.visibility = View.VISIBLE

        // A running or watched game shows the countdown; any other state here, which is NEW_SCORE,
        // hides the timer path and shows the results. The !! on the task is backed by the early
        // return in applyState.
        if (listOf(
                SprinterViewModel.State.GameState.IN_PROGRESS,
                SprinterViewModel.State.GameState.IS_SPECTATING
            ).contains(state.gameState)
        ) {
            results.visibility = View.GONE
            startSprinterTimer(state.sprinterTask)
        } else {
            results.visibility = View.VISIBLE
            renderResultsState(state.dotsCollected, state.tracker, state.sprinterTask!!)
        }

        updateSprinterGameTracker(state.tracker)
        // Shows collected over total, for example "3 / 10"; a task without a dot list counts as 0
        // total.
        updateSprinterDots(state.dotsCollected, state.sprinterTask?.dots?.size ?: 0)

        // The tracker marker is only drawn once a tracker location is known.
        state.trackerLocation?.let {
            mapViewContainer.showTracker(it, state.realLocation, state.isTracker)
        }

        // Only dots not yet visited become pins, and the whole filtered list is handed to the
        // container on every game-screen state.
        state.sprinterTask?.dots?.let {
            val badges = it
                .filter { !it.isVisited }
                .map {
                    DotPin(
                            it
                    )
                }
            mapViewContainer.setPins(badges)
        }
    }

    private fun startSprinterIntroAnimation() {
        sprinter_intro.visibility = View.VISIBLE
        sprinter_intro.setAnimation(R.raw.sprinter_countdown)
        sprinter_intro.enableMergePathsForKitKatAndAbove(true)
        App.gameSounds.playCountDown()
        // Old listeners are removed so a repeated GameStarted action does not pile them up; the
        // listener hides the countdown view once the animation progress reaches 1.
        sprinter_intro.removeAllUpdateListeners()
        sprinter_intro.addAnimatorUpdateListener { animation ->
            if ((animation.animatedValue as Float) >= 1f) {
                sprinter_intro.visibility = View.GONE
            }
        }
        sprinter_intro.playAnimation()
    }

    private fun updateSprinterGameTracker(tracker: User?) {
        // Solo games hide the tracker icon and name; a missing tracker shows the no-tracker text.
        game_icon_tracker.visibility = if (eventSettings.isSoloGame) View.GONE else View.VISIBLE
        game_tracker_name.visibility = if (eventSettings.isSoloGame) View.GONE else View.VISIBLE
        game_tracker_name.text =
            tracker?.name ?: getString(R.string.no_tracker)
    }

    private fun updateSprinterDots(dotsCollected: Int, maxDots: Int) {
        game_dots.text = "$dotsCollected / $maxDots"
    }

    /**
     * Notify and MoveCamera carry data and are matched by type; the others are single values
     * compared by equality. Actions not listed here are ignored.
     */
    override fun onAction(action: EmitsActions.Action) {
        when {
            action is SprinterViewModel.Action.Notify -> onNotifyAction(action)

            action == SprinterViewModel.Action.AlertExitGame -> onAlertExitGameAction()

            action == SprinterViewModel.Action.AlertScoreLost -> onAlertScoreLostAction()

            action == SprinterViewModel.Action.BadGPS -> onAlertBadGPS()

            // Plays the dot pickup sound; the dot count itself updates through the next state.
            action == SprinterViewModel.Action.DotCaptured -> App.gameSounds.playDiamondPicked()

            action == SprinterViewModel.Action.GameStarted -> startSprinterIntroAnimation()

            // Moves the camera to the given location at zoom 18.
            action is SprinterViewModel.Action.MoveCamera -> mapViewContainer.moveCamera(
                action.location,
                18f,
                true
            )
        }
    }

    private fun onNotifyAction(action: SprinterViewModel.Action.Notify) =
        toast(action.message, Toast.LENGTH_LONG)

    /**
     * Yes confirms leaving through the view model; No only dismisses the dialog.
     */
    private fun onAlertExitGameAction() =
        AlertDialog.Builder(this, R.style.AppTheme_Activity_UltraViolet_AlertDialog)
            .setTitle(R.string.finish_game)
            .setNegativeButton(R.string.no) { dialog, which ->
                onDialogCancel(dialog, which)
            }
            .setPositiveButton(R.string.yes) { dialog, which ->
                onExitGame(dialog, which)
            }.show()

    /**
     * Shown both by the AlertScoreLost action and by the try again button set in onCreate;
     * Continue asks the view model to start over, Cancel only dismisses.
     */
    private fun onAlertScoreLostAction() =
        AlertDialog.Builder(this, R.style.AppTheme_Activity_UltraViolet_AlertDialog)
            .setTitle(R.string.look_exclamation)
            .setMessage(R.string.sprinter_try_again_alert)
            .setNegativeButton(R.string.cancel) { dialog, which ->
                onDialogCancel(dialog, which)
            }
            .setPositiveButton(R.string.continue_) { dialog, which ->
                onTryAgain(dialog, which)
            }.show()

    private fun onDialogCancel(dialogInterface: DialogInterface, unused: Int) =
        dialogInterface.dismiss()

    private fun onExitGame(dialogInterface: DialogInterface, which: Int) = vm.exitGameConfirmed()

    private fun onTryAgain(dialogInterface: DialogInterface, which: Int) = vm.tryAgainConfirmed()

    private fun onAlertBadGPS() {
    }

    /**
     * Info layout: duration and dot rows visible, result points and try again hidden, followed by
     * tracker name, duration and total dots.
     */
    private fun renderInfoState(tracker: User?, sprinterTask: SprinterTask) {
        timeRow.toggle(true)
        dotsRow.toggle(true)
        toggleResultPoints(false)
        updateTracker(tracker)
        updateDuration(sprinterTask)
        updatePacmanDots(sprinterTask)
    }

    /**
     * Result layout: the duration row is hidden, while the back button, result points and try
     * again are shown.
     */
    private fun renderResultsState(collectedDots: Int, tracker: User?, sprinterTask: SprinterTask) {
        timeRow.toggle(false)
        dotsRow.toggle(true)
        main_back_button.visibility = View.VISIBLE
        toggleResultPoints(true)
        updateTracker(tracker)
        updatePacmanResultDots(collectedDots, sprinterTask)
    }

    private fun toggleResultPoints(isVisible: Boolean) {
        intro_result_points.visibility = if (isVisible) View.VISIBLE else View.GONE
        intro_points_title.visibility = if (isVisible) View.VISIBLE else View.GONE
        try_again.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun updateTracker(tracker: User?) {
        intro_name.text =
            tracker?.shortName() ?: getString(R.string.no_tracker)
    }

    private fun updateDuration(sprinterTask: SprinterTask) {
        intro_duration.text = formatAsDuration(sprinterTask.durationSeconds)
    }

    private fun updatePacmanDots(sprinterTask: SprinterTask) {
        intro_dots.text = formatAsDiamonds(sprinterTask.dots.size)
    }

    /**
     * For example 4 of 10 dots reads "4 / " followed by the plural diamonds text for 10. The
     * task's points fill both the intro result and the in-game score, using the count as both
     * plural quantity and format argument.
     */
    private fun updatePacmanResultDots(collectedDots: Int, sprinterTask: SprinterTask) {
        intro_dots.text = "$collectedDots / ${formatAsDiamonds(sprinterTask.dots.size)}"
        intro_result_points.text = resources.getQuantityString(
            R.plurals.points, sprinterTask.points, sprinterTask.points
        )
        pacman_dots_score.text = resources.getQuantityString(
            R.plurals.points, sprinterTask.points, sprinterTask.points
        )
    }

    private fun formatAsDiamonds(amount: Int): String =
        resources.getQuantityString(R.plurals.diamonds, amount, amount)

    /**
     * Whole minutes are shown in minutes, anything else in seconds: 120 gives the minutes string
     * with 2, 90 gives the seconds string with 90, and 0 gives the minutes string with 0.
     */
    private fun formatAsDuration(seconds: Int): String =
        if (seconds % SECONDS_IN_MINUTE == 0) getString(
            R.string.x_min,
            seconds / SECONDS_IN_MINUTE
        )
        else getString(R.string.x_sec, seconds)

    private fun startSprinterTimer(sprinterTask: SprinterTask?) {
        // The same start time and duration as the running countdown means nothing changes. A null
        // task never matches, so the old countdown is disposed and none replaces it.
        if (sprinterTask?.startTimeSeconds == startTime &&
            sprinterTask?.durationSeconds == duration
        ) return

        timerDisposable?.dispose()

        if (sprinterTask != null) {
            val endTime = sprinterTask?.startTimeSeconds!! + sprinterTask.durationSeconds
            // Remaining seconds are computed once from the corrected clock, and each tick
            // subtracts from that base. For example start 1000, duration 300 and now 1100 give
            // 200: the first tick, after one second, shows "3:20", and after "0:00" the next
            // value, -1, ends the stream. A game already past its end time shows nothing.
            val secondsLeft = endTime - CorrectTime.currentSecs()

            // Counts down once per second and shows the remaining time as minutes:seconds
            timerDisposable = Observable
                .interval(SECOND_INTERVAL, TimeUnit.SECONDS)
                .map { tick -> secondsLeft - tick }
                .takeWhile { remaining -> remaining >= INTERVAL_END_TIME }
                .map { remaining ->
                    String.format(TIME_TEMPLATE, remaining / SECONDS_IN_MINUTE, remaining % SECONDS_IN_MINUTE)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { game_timer.text = it }

            // Recorded only after the new countdown is running, so the check above can tell
            // whether a later state belongs to the same task.
            startTime = sprinterTask.startTimeSeconds
            duration = sprinterTask.durationSeconds
        }
    }

    private fun clearSprinterGameTimer() {
        timerDisposable?.dispose()
        // Both fields go back to 0 through constants that are 0.
        startTime = INTERVAL_END_TIME.toInt()
        duration = NO_MAX_DOTS
    }

    private fun setupMapView() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapViewContainer = MapViewContainer(this, mapFragment, true, true)

        // The camera only moves if fine location is granted; a refusal is filtered out, and errors
        // from the request or from getLastLocation go to onError.
        locationDisposable = (
            permissions.request(ACCESS_FINE_LOCATION)
                .filter { granted -> granted }
                .flatMapSingle { locationRepository.getLastLocation() }
                .subscribe(
                    { mapViewContainer.moveCamera(it) },
                    { onError(it) }
                )
        )
    }

    override fun handleError(throwable: Throwable): Boolean = false
}
