/*
 * Assembles the map screen's state from many repository streams, all subscribed in the constructor
 * and kept in subs. Each emission is folded into an immutable State through
 * setState(state_.copy(...)), and one-off UI events go out as Action values. Which feature streams
 * start depends on flags in the event settings read at construction. Map pins come from a
 * combineLatest over seven sources, narrowed by the user's filters. Detective clue pins come from
 * a separate stream, and each of the two pin paths keeps the other's pins when it writes.
 */
package com.privevan.map

import android.location.Location
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.api.events.struct.FinishLocation
import com.privevan.api.events.struct.Livestream
import com.privevan.api.golddigger.struct.Task
import com.privevan.api.users.struct.User
import com.privevan.common.Pin
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.network.NetworkStatus
import com.privevan.common.rx.mapApiExceptions
import com.privevan.data.db.SprinterTask
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.location.data.LocationRepository
import com.privevan.main.ActionStatus
import com.privevan.map.data.CoderTaskPin
import com.privevan.map.data.GspotPin
import com.privevan.map.data.TaskPin
import com.privevan.preferences.Preferences
import com.privevan.ui.GameStorage
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.data.EventState
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.filter.Filter
import com.privevan.ui.results.stream.repository.StreamRepository
import com.privevan.ui.tasks.coder.CoderRepository
import com.privevan.ui.tasks.detective.CluePin
import com.privevan.ui.tasks.expert.ExpertRepository
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository
import com.privevan.ui.tasks.groupie.GroupieRepository
import com.privevan.ui.tasks.gspot.GspotRepository
import com.privevan.ui.tasks.sprinter.SprinterRepository
import com.privevan.user.UserRepository
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function7
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The initial State is seeded from gameStorage.eventWithTeam, so State always holds an event from
 * the first frame, before the active-event stream has emitted.
 */
class MapViewModel(
	networkStatus: NetworkStatus,
	private val eventsRepo: EventRepository,
	private val gspotRepo: GspotRepository,
	private val coderRepo: CoderRepository,
	private val locationRepo: LocationRepository,
	private val mapRepo: MapRepository,
	private val sprinterRepo: SprinterRepository,
	private val treasureRepo: TreasureRepository,
	private val userRepo: UserRepository,
	private val ws: WebSocketClient,
	private val groupieRepository: GroupieRepository,
	private val expertRepo: ExpertRepository,
	private val detectiveRepo: DetectiveRepository,
	private val goldDiggerRepository: GoldDiggerRepository,
	private val streamRepo: StreamRepository,
	gameStorage: GameStorage,
) : BaseViewModel<MapViewModel.State>(MapViewModel.State(gameStorage.eventWithTeam)),
	EmitsActions<MapViewModel.Action>, LifecycleObserver {

	/**
	 * A PublishSubject replays nothing, so an Action emitted while no observer is subscribed is
	 * lost rather than queued.
	 */
	override val actionsSubject: PublishSubject<EmitsActions.Action> = PublishSubject.create<EmitsActions.Action>()

	/**
	 * Every stream starts here at construction, so no start call is needed. The feature flags
	 * below come from the stored event snapshot, so later event updates never add or remove these
	 * subscriptions.
	 */
	init {
		subscribeToSockets()
		subscribePinsUpdates()
		loadTrackingInfo()
		subscribeToEventStatus()

		gameStorage.eventWithTeam.event.settings.run {
			if (hasCrazyWolves) {
				subscribeToNewGroupies()
			}
			if (hasBrainTeaser) {
				subscribeToExpertTasks()
			}
			if (hasHotCold) {
				subscribeGspotProgress()
			}
			if (hasGoldDigger) {
				subs.add(goldDiggerRepository.getTasksRx()
					.subscribe({ tasks ->
						val task = tasks.firstOrNull { it.status != Task.STATUS_COMPLETED }
						setState(state_.copy(goldDigger = task))
					}, ::onError))
			}
			// Clue pins need both the detective and tracking settings, so a detective event
			// without tracking shows no clues.
			if (hasDetective && hasTracking) {
				subscribeToDetectiveTasks()
			}
		}

		subs.add(networkStatus.isOnline()
			.subscribe({ isOnline ->
				setState(state_.copy(isOnline = isOnline))
			}, ::onError))

		subs.add(eventsRepo.getEventRegion()
			.subscribe({ coordinates ->
				setState(state_.copy(polygonCoords = coordinates.map { LatLng(it.latitude.toDouble(), it.longitude.toDouble()) }))
			}, ::onError))
	}

	private fun loadLivestreamInfo() {
		subs.add(streamRepo.getLiveFeedInfo()
			.subscribe({ livestream ->
				setState(state_.copy(livestream = livestream))
			}, ::onError))
	}

	private fun subscribeToNewGroupies() {
		subs.add(groupieRepository.getTasks()
			.subscribe({ tasks ->
				val hasNewTasks = tasks.any { it.isNew }
				emit(Action.NewGroupie(hasNewTasks))
			}, ::onError))
	}

	private fun subscribeToExpertTasks() {
		subs.add(expertRepo.getExpertTasks()
			.subscribe({ tasks ->
				val hasNewTasks = tasks.any { it.isNew }
				emit(Action.NewExpert(hasNewTasks))
			}, ::onError))
	}

	private fun subscribeToDetectiveTasks() {
		subs.add(detectiveRepo.getClues()
			.subscribe({ clues ->
				val updatedPins = state_.pins.filter { it !is CluePin } + clues
				setState(state_.copy(pins = updatedPins))
			}, ::onError))
	}

	private fun subscribeToEventStatus() = subs.add(
		eventsRepo.getActiveEvent().subscribe({ eventWithTeam ->
			val (event, team) = eventWithTeam
			// Emissions without a team are ignored, so state keeps the previous eventWithTeam.
			if (team != null) {
				// The livestream and the finish location below are each requested only after the
				// team reaches EventState.AFTER and while that value is still null in state.
				if (event.settings.hasLivestream && state_.livestream == null && team.eventState == EventState.AFTER) {
					loadLivestreamInfo()
				}
				if(event.settings.hasFinishLocation && state_.finishLocation == null && team.eventState == EventState.AFTER) {
					getFinishLocations()
				}
				setState(state_.copy(eventWithTeam = eventWithTeam))
			}
		}, ::onError)
	)

	private fun subscribeToSockets() = subs.add(
		ws.messages.subscribe({ message ->
			when (message) {
				is WebSocketMessage.NewGroupie -> emit(Action.NewGroupie(true))
				is WebSocketMessage.NewExpert -> emit(Action.NewExpert(true))
				is WebSocketMessage.TeamArrivedToFinishLocation -> {
					// An arrival message that comes before a finish location is loaded changes
					// nothing. The flag is not kept for a location loaded later.
					state_.finishLocation?.let { finishLocation ->
						finishLocation.hasArrived = true
						setState(state_.copy(finishLocation = finishLocation))
					}
				}
				else -> Unit
			}
		}, ::onError)
	)

	/**
	 * Only EventNotActiveException is recorded to Crashlytics and reported as handled with true;
	 * every other throwable returns false.
	 */
	override fun handleError(throwable: Throwable): Boolean {
		return if (throwable is ApiError.EventNotActiveException) {
			FirebaseCrashlytics.getInstance().recordException(throwable)
			true
		} else {
			false
		}
	}

	fun myLocationClicked() {
		subs.add(locationRepo.getLastLocation()
			.subscribe({
				emit(Action.MoveCamera(it))
			}, this::onError))
	}

	/**
	 * The request starts 5 seconds after subscription, timed on the main-thread scheduler. A null
	 * result leaves any existing finishLocation unchanged.
	 */
	private fun getFinishLocations() {
		subs.add(mapRepo.getFinishLocation()
			.delaySubscription(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
			.subscribe({ location ->
				if (location != null) {
					setState(state_.copy(finishLocation = location))
				}
			}, ::onError)
		)
	}

	/**
	 * combineLatest emits only once every source has emitted at least once. Each repository source
	 * falls back through onErrorReturn, so a failing source contributes an empty list from then on
	 * instead of ending the whole stream. The filter stream has no such fallback.
	 */
	private fun subscribePinsUpdates() {
		subs.add(Observable.combineLatest(
			Preferences.subscribeFilters(),
			mapRepo.getPins().onErrorReturn { emptyList() },
			sprinterRepo.getGames()
				.doOnNext { sprinters ->
					if (state_.eventWithTeam.event.type.isOneTaskGame && sprinters.isNotEmpty()) {
						val completed = sprinters.filter { it.isFinished }
						eventsRepo.dontStartTracker = completed.size == sprinters.size
					}
				}
				.onErrorReturn { emptyList() },
			treasureRepo.getTreasuresRx().onErrorReturn { emptyList() },
			coderRepo.getCoderTasks().onErrorReturn { emptyList() },
			gspotRepo.getCompletedGspots()
				.map(GspotPinsFromPoints)
				.doOnNext { gspots ->
					if (state_.eventWithTeam.event.type.isOneTaskGame && gspotRepo.getTotalGspot() != null) {
						val total = gspotRepo.getTotalGspot()
						eventsRepo.dontStartTracker = total != null && total == gspots.size
					}
				}
				.onErrorReturn { emptyList() },
			goldDiggerRepository.getPins().onErrorReturn { emptyList() },
			// The filters only trigger a recombination; they are applied in updateWithUserFilters
			Function7<Any, List<TaskPin>, List<SprinterTask>, List<TreasureTask>, List<CoderTaskPin>, List<GspotPin>, List<Pin>, List<Pin>> { _, tasks, sprinterTasks, treasures, coder, gspots, goldDigger ->
				val pins = mutableListOf<Pin>()
				pins.addAll(tasks)
				pins.addAll(sprinterTasks)
				pins.addAll(treasures)
				pins.addAll(coder)
				pins.addAll(gspots)
				pins.addAll(goldDigger)
				pins
			}
		)
			.map { pins -> updateWithUserFilters(pins) }
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.computation())
			.mapApiExceptions()
			.subscribe({ pins ->
				val clues = state_.pins.filterIsInstance<CluePin>()
				setState(state_.copy(pins = pins + clues, gspotTotal = gspotRepo.getTotalGspot()))
			}, ::onError))
	}

	/**
	 * Reads the current selection from Preferences on each call instead of using the value carried
	 * by the combined filter stream.
	 */
	private fun updateWithUserFilters(pins: List<Pin>): List<Pin> {
		val filters = Preferences.selectedFilters()
		return pins.filter { pin ->
			when (pin) {
				is TaskPin -> {
					// Pin types 1 and 2 map to a filter by difficulty, and type 1000 maps to a
					// fixed filter. Every other type gets no filter.
					val filter = when (pin.type) {
						1 -> Filter.findForPhoto(pin.difficulty)
						2 -> Filter.findForQuestion(pin.difficulty)
						1000 -> Filter.CIRCLE_K
						else -> null
					}
					// A TaskPin with no matching filter is always shown. One with a filter is
					// shown only if that filter is selected.
					if (filter != null) {
						filter in filters
					} else {
						true
					}
				}
				is SprinterTask -> {
					Filter.SPRINTER in filters
				}
				is CoderTaskPin -> {
					Filter.CODER in filters
				}
				is TreasureTask -> {
					Filter.TREASURE in filters
				}
				else -> {
					true
				}
			}
		}
	}

	/**
	 * The tracking state is combined with the user id stream through TrackingInfoCombiner, and the
	 * work is subscribed on the io scheduler.
	 */
	private fun loadTrackingInfo() {
		subs.add(Observable.combineLatest(
			userRepo.getUserId(),
			locationRepo.getTrackingInfo(),
			TrackingInfoCombiner
		)
			.flatMap { isTracking ->
				if (state_.eventWithTeam.event.settings.isSoloGame && isTracking == State.Tracking.Off) {
					locationRepo.activateTracking().andThen(Observable.just(isTracking))
				} else {
					Observable.just(isTracking)
				}
			}
			.distinctUntilChanged()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe({ isTracking ->
				setState(state_.copy(tracking = isTracking))
			}, ::onError))
	}

	private fun subscribeGspotProgress() {
		subs.add(gspotRepo.getActiveGspotsUpdates()
			.subscribe({ statuses ->
				if (statuses.isEmpty()) {
					setState(state_.copy(showGspotButton = false))
					return@subscribe
				}
				// Only the first status is used. A "left" status hides the button, and a null
				// currentScore counts as 0 progress.
				val status = statuses[0]
				val show = status.status != "left"
				val points = status.gSpot.currentScore ?: 0
				val isFound = status.gSpot.isCompleted
				val eventStatus = status.status
				setState(state_.copy(gspotProgress = points, showGspotButton = show))

				// "left" and "entered" map to their own actions. Any other status emits the found
				// action only if the gspot is completed, and nothing otherwise.
				val action = when (eventStatus) {
					"left" -> Action.NotifyLeftGspotArea
					"entered" -> Action.NotifyEnteredGspotArea(status.gSpot.points)
					else -> if (isFound) {
						Action.NotifyFoundGspot(status.gSpot.points)
					} else {
						null
					}
				}

				val team = state_.eventWithTeam.team!!
				// Progress is always stored in state, but the notification is emitted only while
				// the team is in EventState.MAP.
				if (team.eventState == EventState.MAP && action != null) {
					emit(action)
				}
			}, ::onError)
		)
	}

	/**
	 * The completion result is ignored; only errors are reported, through onError.
	 */
	fun activateTracking() {
		subs.add(locationRepo.activateTracking()
			.subscribe({}, ::onError)
		)
	}

	fun treasureIconClicked() {
		emit(Action.OpenTreasureList)
	}

	/**
	 * pauseActionStatus records the outcome. An error also goes through onError, after state is
	 * set to ERROR.
	 */
	fun pauseGame() {
		subs.add(eventsRepo.pauseGame()
			.subscribe({
				setState(state_.copy(pauseActionStatus = ActionStatus.SUCCESS))
			}, {
				setState(state_.copy(pauseActionStatus = ActionStatus.ERROR))
				onError(it)
			}))
	}

	/**
	 * showDetectiveButton takes its default from the settings only when a State is constructed.
	 * copy() keeps the existing value, so a later eventWithTeam does not change it.
	 */
	data class State(
		val eventWithTeam: EventWithTeam,
		val isOnline: Boolean = true,
		val pins: List<Pin> = emptyList(),
		val tracking: Tracking = Tracking.Unknown,
		val gspotProgress: Int = 0,
		val gspotTotal: Int? = null,
		val polygonCoords: List<LatLng> = emptyList(),
		val showGspotButton: Boolean = false,
		val showDetectiveButton: Boolean = eventWithTeam.event.settings.hasDetective,
		val goldDigger: Task? = null,
		val finishLocation: FinishLocation? = null,
		val pauseActionStatus: ActionStatus = ActionStatus.NONE,
		val livestream: Livestream? = null,
	) : BaseViewModel.BaseState() {

		/**
		 * Unknown is the value until the first tracking emission reaches state.
		 */
		sealed class Tracking {
			object Unknown : Tracking()
			object Off : Tracking()
			data class On(val user: User) : Tracking()
			data class OnMe(val user: User) : Tracking()
		}
	}

	/**
	 * One-off UI events sent through actionsSubject. The gspot actions carry the gspot's points.
	 */
	sealed class Action : EmitsActions.Action() {
		object NotifyGspotUnstable : Action()
		data class NotifyEnteredGspotArea(val rewardedPoints: Int) : Action()
		data class NotifyFoundGspot(val rewardedPoints: Int) : Action()
		object NotifyLeftGspotArea : Action()
		object Finished : Action()
		data class NewGroupie(val isNew: Boolean) : Action()
		data class NewExpert(val isNew: Boolean) : Action()
		data class MoveCamera(val location: Location) : Action()
		object OpenTreasureList : Action()
	}

	/**
	 * Holds every dependency and builds a new MapViewModel for any requested class. The cast to T
	 * is unchecked.
	 */
	class Factory(
		private val networkStatus: NetworkStatus,
		private val events: EventRepository,
		private val gspotRepo: GspotRepository,
		private val coderRepo: CoderRepository,
		private val locationRepository: LocationRepository,
		private val mapRepository: MapRepository,
		private val sprinter: SprinterRepository,
		private val treasureRepo: TreasureRepository,
		private val userRepository: UserRepository,
		private val ws: WebSocketClient,
		private val crazyWolfs: GroupieRepository,
		private val expertRepo: ExpertRepository,
		private val detectiveRepo: DetectiveRepository,
		private val goldDiggerRepository: GoldDiggerRepository,
		private val streamRepo: StreamRepository,
		private val gameStorage: GameStorage,
	) : ViewModelProvider.NewInstanceFactory() {

		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel?> create(modelClass: Class<T>): T = MapViewModel(
			networkStatus,
			events,
			gspotRepo,
			coderRepo,
			locationRepository,
			mapRepository,
			sprinter,
			treasureRepo,
			userRepository,
			ws,
			crazyWolfs,
			expertRepo,
			detectiveRepo,
			goldDiggerRepository,
			streamRepo,
			gameStorage,
		) as T
	}
}
