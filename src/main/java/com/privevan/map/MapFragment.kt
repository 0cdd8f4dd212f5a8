/*
 * Runs the game map screen. Once its view exists, it builds the map, controls and timer wrappers
 * and injects its view model and helpers. From start until stop, it draws each MapViewModel state,
 * handles the view model's actions, and turns UI events from both wrappers into view-model calls
 * or activity launches. Pin clicks are sent on by pin class and, for task pins, by task type and
 * whether the event is virtual. Actions that arrive while the page is hidden are kept in one field
 * and replayed once it becomes visible. The camera position is carried across recreation in the
 * saved-state bundle.
 */
package com.privevan.map

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.androidmapsextensions.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.privevan.App
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.common.LifecycleAwareCompositeDisposable
import com.privevan.common.Pin
import com.privevan.common.UiEvent
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.FragmentModule
import com.privevan.common.extensions.navigateTo
import com.privevan.data.db.SprinterTask
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.location.data.LocationRepository
import com.privevan.location.tracking.settings.TrackingSettingsActivity
import com.privevan.main.MainActivity
import com.privevan.main.MainViewModel
import com.privevan.main.TooltipDialog
import com.privevan.map.data.CoderTaskPin
import com.privevan.map.data.GspotPin
import com.privevan.map.data.TaskPin
import com.privevan.map.di.DaggerMapComponent
import com.privevan.map.di.MapComponent
import com.privevan.map.views.ControlsViewContainer
import com.privevan.map.views.MapViewContainer
import com.privevan.map.views.TimerView
import com.privevan.permissions.PermissionHandler
import com.privevan.preferences.Preferences
import com.privevan.ui.GameStorage
import com.privevan.ui.events.data.EVENT_TYPE
import com.privevan.ui.events.data.EventState
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.filter.FilterSettingsActivity
import com.privevan.ui.tasks.coder.CoderActivity
import com.privevan.ui.tasks.detective.ClueDetailsActivity
import com.privevan.ui.tasks.detective.CluePin
import com.privevan.ui.tasks.detective.DetectiveDetailsActivity
import com.privevan.ui.tasks.expert.ExpertListActivity
import com.privevan.ui.tasks.golddigger.data.GoldDiggerPin
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskActivity
import com.privevan.ui.tasks.groupie.GroupiesActivity
import com.privevan.ui.tasks.gspot.GspotActivity
import com.privevan.ui.tasks.pindetails.ImageMatchActivity
import com.privevan.ui.tasks.pindetails.ImageMatchStreetViewActivity
import com.privevan.ui.tasks.pindetails.QuestionActivity
import com.privevan.ui.tasks.pindetails.QuestionStreetViewActivity
import com.privevan.ui.tasks.sprinter.SprinterActivity
import com.privevan.ui.tasks.treasure.treasureInfo.TreasureInfoActivity
import com.privevan.ui.tasks.treasure.treasureList.TreasureListActivity

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

/**
 * Several click handlers and the gspot dialog cast the host activity to MainActivity, so this
 * fragment throws a ClassCastException under any other host.
 */
class MapFragment : Fragment(), ListensForVmActions {
    private lateinit var component: MapComponent
    private lateinit var mapViewContainer: MapViewContainer
    private lateinit var controlsViewContainer: ControlsViewContainer
    private lateinit var timerView: TimerView

    @Inject
    lateinit var vm: MapViewModel

    @Inject
    lateinit var subs: LifecycleAwareCompositeDisposable

    @Inject
    lateinit var location: LocationRepository

    @Inject
    lateinit var gameStorage: GameStorage

    @Inject
    lateinit var eventSettings: Settings

    private lateinit var controlsView: ConstraintLayout
    /**
     * Keeps only the latest action received while hidden. A second hidden action overwrites the
     * first, so at most one is replayed. Despite the name, it can hold any action type.
     */
    private var gSpotStateToShow: EmitsActions.Action? = null
    private var restoredCameraPosition: Boolean = false
    private var cashSubscriber: Disposable? = null
    /**
     * Holds the last pin list handed to the map. updatePins compares against it to skip redrawing
     * an equal list.
     */
    private var previousPins: List<Pin> = emptyList()
    private lateinit var vmMain: MainViewModel
    /**
     * Makes the unstable-gspot notice fire at most once for each fragment instance.
     */
    private var hasSeenUnstableGspot: Boolean = false
    /**
     * Set when the completion dialog is created and never cleared, so the dialog appears at most
     * once for each fragment instance.
     */
    private var finishedDialog: GspotDialog? = null

    companion object {
        private const val STATE_CAMERA = "STATE_CAMERA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_maps, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection happens here, not in onCreate, so no injected field may be read before the
        // view has been created.
        component = DaggerMapComponent.builder()
                .gameComponent(App.gameComponent())
                .fragmentModule(FragmentModule(this)).build()
        component.inject(this)

        // The map is a child fragment declared in the layout, so it is found through
        // childFragmentManager. The cast fails if that id holds another fragment type.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment
        // Tracking comes from the stored event settings.
        mapViewContainer = MapViewContainer(requireContext(), mapFragment,
                hasTracking = App.gameComponent().gameStorage().eventWithTeam.event.settings.hasTracking)
        controlsView = view.findViewById(R.id.map_controls_view)
        controlsViewContainer = ControlsViewContainer(
                controlsView,
                requireView().findViewById(R.id.gps_alert))
        timerView = TimerView(controlsView,
                requireView().findViewById(R.id.game_ended),
                hasStableGpsSignal = false)


        // Restores the camera that onSaveInstanceState stored. A missing key, or a value that is
        // not a CameraPosition, leaves the camera as the container set it up.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CAMERA)) {
            (savedInstanceState.getParcelable<Parcelable>(STATE_CAMERA) as? CameraPosition)?.let {
                mapViewContainer.moveCamera(it)
                restoredCameraPosition = true
            }
        }

        if (App.gameComponent().gameSettings().hasTracking) {
            // The my-location layer is switched on only inside the callback handed to
            // PermissionHandler.request.
            PermissionHandler.request(this) {
                mapViewContainer.setLocationEnabled(true)
            }
        }

        setMapType()

        requireView().findViewById<ImageButton>(R.id.extend_time_ib)
                .setOnClickListener { (requireActivity() as MainActivity).openExtendTimeDialog(canDismiss = true) }

        // Logs the pause with the current event id and title before asking the view model to
        // pause. The pause overlay itself is shown or hidden from team.isPaused in onState, not
        // here.
        requireView().findViewById<ImageButton>(R.id.pause_game_ib)
                .setOnClickListener {
                    val eventId = vm.stateValue.eventWithTeam.event.id
                    val title = vm.stateValue.eventWithTeam.event.title
                    App.component().stats().logWithEventData("game_paused_by_user", eventId, title)
                    vm.pauseGame()
                }

        requireView().findViewById<ImageButton>(R.id.end_game_ib)
                .setOnClickListener { (requireActivity() as MainActivity).onClickOpenEndDialog() }

        requireView().findViewById<Button>(R.id.resume_game_button)
                .setOnClickListener { (requireActivity() as MainActivity).onClickGameResume() }

        requireView().findViewById<Button>(R.id.end_game_button)
                .setOnClickListener { (requireActivity() as MainActivity).onClickOpenEndDialog() }

    }

    /**
     * A stored map type of 1 shows the satellite icon, and any other value shows the normal icon.
     * Each click flips the stored value between 1 and 2 and updates the icon before
     * mapViewContainer.setMapType is called.
     */
    private fun setMapType() {
        if (Preferences.getMapType() == 1) {
            requireView().findViewById<ImageView>(R.id.map_switch).setBackgroundResource(R.drawable.satelite_map)
        } else {
            requireView().findViewById<ImageView>(R.id.map_switch).setBackgroundResource(R.drawable.normal_map)
        }
        requireView().findViewById<ImageView>(R.id.map_switch).setOnClickListener {
            if (Preferences.getMapType() == 1) {
                Preferences.setMapType(2)
                requireView().findViewById<ImageView>(R.id.map_switch).setBackgroundResource(R.drawable.normal_map)
            } else {
                Preferences.setMapType(1)
                requireView().findViewById<ImageView>(R.id.map_switch).setBackgroundResource(R.drawable.satelite_map)
            }
            mapViewContainer.setMapType()
        }
    }

    /**
     * The view model comes from the activity's provider, so the same MainViewModel is shared with
     * MainActivity. onStart reads vmMain, which works because onActivityCreated runs before
     * onStart.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vmMain = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()

        // All four subscriptions are created on every start and registered against ON_STOP. Map
        // and controls UI events are merged into a single stream for onUiEvent, and errors from
        // every stream go to App.onError.
        subs.addAll(Lifecycle.Event.ON_STOP,
                vmMain.getInsets().subscribe({ applyInsets(it.systemWindowInsetTop) }, App::onError),
                vm.state.subscribe(::onState, App::onError),
                vm.actions.subscribe(::onAction, App::onError),
                Observable.merge(
                        mapViewContainer.uiEvents,
                        controlsViewContainer.uiEvents
                ).subscribe(::onUiEvent, App::onError)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null camera position is saved, and onViewCreated checks for the key before
        // restoring it.
        mapViewContainer.getCameraPosition()?.let { outState.putParcelable(STATE_CAMERA, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val cameraPosition = mapViewContainer.getCameraPosition()
        // The zoom is written even when there is no camera position, in which case null is passed.
        Preferences.setZoom(cameraPosition?.zoom)
        timerView.onDestroyView()
        (cashSubscriber)?.dispose()
        // Clearing the list makes the first state after the view is recreated call setPins again.
        // The new map starts without markers even when the pin list has not changed.
        previousPins = emptyList()
    }

    private fun onState(state: MapViewModel.State) {

        // Pins are updated before the team check, so they are still drawn when the event has no
        // team. Everything below is skipped in that case.
        updatePins(state.pins)

        val event = state.eventWithTeam.event
        val team = state.eventWithTeam.team ?: return

        timerView.updateView(state.eventWithTeam, state.finishLocation)
        // updateTrackingInfo returns the status bar colour, which is forwarded to the
        // activity-wide view model.
        val statusBarColor = controlsViewContainer.updateTrackingInfo(
                state.tracking,
                shouldTrackTeam = team.shouldTrackTeam,
                eventSettings = event.settings,
                eventState = team.eventState)
        vmMain.setStatusBarColor(statusBarColor)


        controlsViewContainer.showAddContentButton(vmMain.stateValue.addContentUrl)

        val treasureTasks = state.pins.filterIsInstance<TreasureTask>()
        // The treasure button appears only when the event enables treasure and at least one
        // TreasureTask pin canPlay. A list with no such pins hides it.
        val hasActiveChallenge = event.settings.hasTreasure && treasureTasks.any { it.canPlay() }
        controlsViewContainer.showTreasureListButton(hasActiveChallenge)
        controlsViewContainer.showDetectiveButton(team.eventState == EventState.MAP && state.showDetectiveButton)
        // Outside MAP state the gold digger button gets null, which is the same value a missing
        // goldDigger produces.
        val goldDiggerStatus = if (team.eventState == EventState.MAP) {
            state.goldDigger?.status
        } else null
        controlsViewContainer.showGoldDiggerButton(goldDiggerStatus)
        controlsViewContainer.setVisibilities(
                event.settings,
                team.eventState == EventState.MAP)
        controlsViewContainer.setGspotProgress(
                state.showGspotButton,
                state.gspotProgress,
                state.isOnline)

        // Example: the first state with showGspotButton true and isOnline false fires
        // NotifyGspotUnstable. Later offline states do not fire it again. If the page is hidden at
        // that moment, onAction stores the action for replay.
        if (!hasSeenUnstableGspot && state.showGspotButton && !state.isOnline) {
            hasSeenUnstableGspot = true
            onAction(MapViewModel.Action.NotifyGspotUnstable)
        }

        // Example: gspotTotal 5 with five GspotPin pins gives a 5/5 header and opens the
        // completion dialog. A GSPOT_UNLIMITED event with a null total falls through to the last
        // branch and shows 0/0.
        if (state.eventWithTeam.event.type == EVENT_TYPE.GSPOT_UNLIMITED && state.gspotTotal != null) {
            val gspotFound = state.pins.filterIsInstance<GspotPin>().size
            controlsViewContainer.setHeaderProgress(gspotFound, state.gspotTotal, EVENT_TYPE.GSPOT_UNLIMITED)
            // The activity and isAdded checks keep the dialog from being shown on a detached
            // fragment. finishedDialog stops it from being shown twice.
            if (activity != null && isAdded && state.gspotTotal == gspotFound && finishedDialog == null) {
                // Clicking the dialog switches the activity's view pager to page index 1.
                finishedDialog = GspotDialog(View.OnClickListener { (activity as MainActivity).findViewById<ViewPager>(R.id.view_pager).currentItem = 1 })
                finishedDialog?.show(childFragmentManager, "GspotDialog")
            }
            if (state.polygonCoords.isNotEmpty()) {
                mapViewContainer.drawPolygons(state.polygonCoords)
            }
        } else if (state.eventWithTeam.event.type == EVENT_TYPE.SPRINTER_UNLIMITED) {
            // Example: four SprinterTask pins, three of them finished, give a header of 3 of 4.
            val progressFound = state.pins.filterIsInstance<SprinterTask>().count { it.isFinished }
            controlsViewContainer.setHeaderProgress(progressFound, state.pins.filterIsInstance<SprinterTask>().size,
                    EVENT_TYPE.SPRINTER_UNLIMITED)
        } else {
            controlsViewContainer.setHeaderProgress(0, 0, state.eventWithTeam.event.type)
        }

        // The livestream info is read from vm.stateValue, not from the state passed to this
        // method.
        vm.stateValue.livestream?.let(timerView::setLivestreamInfo)


        // The pause overlay and scrim follow team.isPaused. The resume and end buttons follow
        // separate team and settings flags.
        requireView().findViewById<FrameLayout>(R.id.pause_game_fl)
                .visibility = if (state.eventWithTeam.team.isPaused) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.overlay)
                .visibility = if (state.eventWithTeam.team.isPaused) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.resume_game_button)
                .visibility = if (state.eventWithTeam.team.canStartOrPause) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.end_game_button)
                .visibility = if (state.eventWithTeam.event.settings.canEnd && state.eventWithTeam.team.canEnd) View.VISIBLE else View.GONE

        // Stored only on this path, because a state without a team returns earlier.
        previousPins = state.pins

    }

    override fun onResume() {
        super.onResume()
        PermissionHandler.dispose(this)
        // The team!! reads throw if the current event has no team.
        val eventWithTeam = vm.stateValue.eventWithTeam
        controlsViewContainer.showFilterButton(
                !eventWithTeam.event.type.isOneTaskGame
                        && eventWithTeam.team!!.eventState == EventState.MAP)
        // After the game (AFTER state), the status bar goes dark and the event is refreshed. Every
        // other state gets a light bar.
        if (eventWithTeam.team!!.eventState == EventState.AFTER) {
            vmMain.setStatusBarColor(MainViewModel.StatusBar.DARK)
            vmMain.refreshEvent()
        } else {
            vmMain.setStatusBarColor(MainViewModel.StatusBar.LIGHT)
        }
        showTooltip()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The controls are only created in onViewCreated, which may not have run yet.
        if (this::controlsViewContainer.isInitialized) {
            val eventWithTeam = vm.stateValue.eventWithTeam
            controlsViewContainer.showFilterButton(
                    !eventWithTeam.event.type.isOneTaskGame
                            && eventWithTeam.team!!.eventState == EventState.MAP)
        }

        // Replay the action that arrived while this page was hidden.
        if (isVisibleToUser && gSpotStateToShow != null) {
            onAction(gSpotStateToShow!!)
        }
    }

    override fun onAction(action: EmitsActions.Action) {
        // While hidden, the action is stored and not handled. When visible, the stored action is
        // cleared before dispatch, so a replay from setUserVisibleHint handles it exactly once.
        if (!userVisibleHint) {
            gSpotStateToShow = action
            return
        }
        gSpotStateToShow = null
        // Entering, finding or leaving a gspot area darkens the status bar. onUiEvent turns it
        // light again on GspotNotificationExpired. Finished and any action not listed are ignored.
        when (action) {
            is MapViewModel.Action.MoveCamera -> mapViewContainer.moveCamera(action.location, 15f, true)
            is MapViewModel.Action.NotifyEnteredGspotArea -> {
                App.gameSounds.playGspotAppears()
                vmMain.setStatusBarColor(MainViewModel.StatusBar.DARK)
                controlsViewContainer.notifyEnteredGspotArea(action.rewardedPoints)
            }
            is MapViewModel.Action.NotifyFoundGspot -> {
                App.gameSounds.playGspotFound()
                vmMain.setStatusBarColor(MainViewModel.StatusBar.DARK)
                controlsViewContainer.notifyFoundGspot(action.rewardedPoints)
            }
            is MapViewModel.Action.NotifyGspotUnstable -> controlsViewContainer.notifyGspotNotStable()
            is MapViewModel.Action.NotifyLeftGspotArea -> {
                vmMain.setStatusBarColor(MainViewModel.StatusBar.DARK)
                controlsViewContainer.notifyLeftGspotArea()
            }
            is MapViewModel.Action.NewExpert -> controlsViewContainer.setExpertBadge(action.isNew)
            is MapViewModel.Action.NewGroupie -> controlsViewContainer.setGroupieBadge(action.isNew)
            is MapViewModel.Action.Finished -> {
            }
            is MapViewModel.Action.OpenTreasureList -> TreasureListActivity.open(requireContext())
            else -> {
            }
        }
    }

    private fun onUiEvent(event: UiEvent) {
        // Singleton controls events are matched by equality and pin clicks by type. Anything
        // unmatched is only logged.
        when {
            event == ControlsViewContainer.ControlsUiEvent.GspotNotificationExpired -> vmMain.setStatusBarColor(MainViewModel.StatusBar.LIGHT)
            event == ControlsViewContainer.ControlsUiEvent.MyLocationClicked -> vm.myLocationClicked()
            event == ControlsViewContainer.ControlsUiEvent.OpenExpertList -> startActivity(Intent(requireContext(), ExpertListActivity::class.java))
            event == ControlsViewContainer.ControlsUiEvent.OpenGroupieList -> startActivity(Intent(requireContext(), GroupiesActivity::class.java))
            event == ControlsViewContainer.ControlsUiEvent.OpenDetectiveDetails -> DetectiveDetailsActivity.open(requireActivity(),0)
            event == ControlsViewContainer.ControlsUiEvent.OpenGoldDigger -> {
                // If the state has no gold digger, nothing opens.
                val gd = vm.stateValue.goldDigger ?: return
                GoldDiggerTaskActivity.open(requireContext(), gd.id)
            }
            event == ControlsViewContainer.ControlsUiEvent.TreasureIconClicked -> vm.treasureIconClicked()
            event == ControlsViewContainer.ControlsUiEvent.OpenGspotDetails -> GspotActivity.start(requireContext())
            event == ControlsViewContainer.ControlsUiEvent.ShowTrackerSettings -> TrackingSettingsActivity.open(requireContext())
            event == ControlsViewContainer.ControlsUiEvent.ActivateTracking -> vm.activateTracking()
            event == ControlsViewContainer.ControlsUiEvent.Filter -> FilterSettingsActivity.open(requireContext())
            event is MapViewContainer.MapUiEvent.PinClicked -> {
                val pin = event.pin
                // Settings are read from the view model's current state at click time, not from
                // the last state drawn.
                val eventSettings = vm.stateValue.eventWithTeam.event.settings
                val context = requireContext()
                when (pin) {
                    is TaskPin -> if (eventSettings.isVirtual) {
                        // In virtual events, a completed question opens the plain
                        // QuestionActivity. Every other task type opens the street-view image
                        // match screen, whether completed or not.
                        if (pin.isCompleted) {
                            if (pin.type == TaskPin.TYPE_QUESTION) QuestionActivity.open(context, pin.id)
                            else ImageMatchStreetViewActivity.open(context, pin.id, false)
                        } else {
                            if (pin.type == TaskPin.TYPE_QUESTION) QuestionStreetViewActivity.open(context, pin.id, false)
                            else ImageMatchStreetViewActivity.open(context, pin.id, false)
                        }
                    } else {
                        // In non-virtual events, task types other than these three open nothing.
                        // Pins of a class not listed below are ignored as well.
                        when (pin.type) {
                            TaskPin.TYPE_IMAGE_MATCH -> ImageMatchActivity.open(context, pin.id)
                            TaskPin.TYPE_QUESTION -> QuestionActivity.open(context, pin.id)
                            TaskPin.TYPE_CIRCLE_K -> requireContext().navigateTo(pin)
                        }
                    }
                    is CoderTaskPin -> CoderActivity.open(context, pin.id)
                    is TreasureTask -> TreasureInfoActivity.open(context, pin)
                    is SprinterTask -> SprinterActivity.open(context, pin.id, eventSettings)
                    is GspotPin -> GspotActivity.start(context, pin.id)
                    is CluePin -> ClueDetailsActivity.open(context, pin.id)
                    is GoldDiggerPin -> GoldDiggerTaskActivity.open(requireContext(), pin.id)
                }
            }
            else -> Timber.d("Unknown UI event $event")
        }
    }

    /**
     * Runs only in MAP state with a tooltip manager. Up to four tooltip dialogs can open in one
     * call, in order. Each opens only when getTooltip returns one, and is marked seen right after
     * it is shown.
     */
    private fun showTooltip() {
        val tooltipManager = gameStorage.tooltipManager
        if (tooltipManager != null
                && gameStorage.eventWithTeam.team?.eventState == EventState.MAP) {
            val tooltip = tooltipManager.getTooltip("how_to_play_title")
            if (tooltip != null) {
                val fragment = TooltipDialog.getInstance(tooltip)
                fragment.show(childFragmentManager, "TooltipDialog")
                tooltipManager.markAsSeen("how_to_play_title")
            }
            val landmarksTooltip = tooltipManager.getTooltip("other_tasks_tooltip")
            if (landmarksTooltip != null) {
                val fragment = TooltipDialog.getInstance(landmarksTooltip)
                fragment.show(childFragmentManager, "TooltipDialog")
                tooltipManager.markAsSeen("other_tasks_tooltip")
            }
            // The extend-game and pause-game tooltips also need their event settings flags to be
            // set.
            if (eventSettings.hasTimeExtension) {
                val extendGameTooltip = tooltipManager.getTooltip("extend_game")
                if (extendGameTooltip != null) {
                    val fragment = TooltipDialog.getInstance(extendGameTooltip)
                    fragment.show(childFragmentManager, "TooltipDialog")
                    tooltipManager.markAsSeen("extend_game")
                }
            }
            if (eventSettings.canPauseEnd) {
                val pauseGameTooltip = tooltipManager.getTooltip("pause_game")
                if (pauseGameTooltip != null) {
                    val fragment = TooltipDialog.getInstance(pauseGameTooltip)
                    fragment.show(childFragmentManager, "TooltipDialog")
                    tooltipManager.markAsSeen("pause_game")
                }
            }
        }
    }

    private fun updatePins(pins: List<Pin>) {
        // List equality compares element by element, so a new but equal list does not trigger
        // setPins.
        if (pins == previousPins) return
        mapViewContainer.setPins(pins)
    }

    private fun applyInsets(statusBarHeight: Int) {
        // Only the top padding changes, to the status bar height. The other three sides keep their
        // current values.
        controlsView.setPadding(
                controlsView.paddingLeft, statusBarHeight,
                controlsView.paddingRight, controlsView.paddingBottom)
    }
}
