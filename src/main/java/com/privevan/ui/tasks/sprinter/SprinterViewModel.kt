/*
 * Runs a timed location game screen. It merges the user id, the game record, tracking info and
 * throttled location fixes into one State, and from that decides the game phase, captures nearby
 * dots and ends the game once its duration has passed. setId must be called first, because it sets
 * the game id and starts the merged subscription. One-off UI events go out through emit as Action
 * values. Game subscriptions live in gameSubs, which sits inside subs, so handleError can clear
 * and rebuild them.
 */
package com.privevan.ui.tasks.sprinter

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.ApiError
import com.privevan.api.events.struct.Settings
import com.privevan.api.teams.struct.TrackingInfo
import com.privevan.common.Option
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.network.NetworkStatus
import com.privevan.common.utils.CorrectTime
import com.privevan.data.db.SprinterDot
import com.privevan.data.db.SprinterTask
import com.privevan.location.data.LocationRepository
import com.privevan.location.isWithin
import com.privevan.location.tracking.Frequency
import com.privevan.user.UserRepository
import com.privevan.user.data.User
import com.privevan.user.data.toUser
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.TimeUnit

class SprinterViewModel(
    private val location: LocationRepository,
    private val sprinter: SprinterRepository,
    private val user: UserRepository,
    network: NetworkStatus,
    gameSettings: Settings
) : BaseViewModel<SprinterViewModel.State>(
    State(isSolo = gameSettings.isSoloGame, canNavigate = gameSettings.canNavigate)
), EmitsActions<SprinterViewModel.Action> {

    override val actionsSubject: PublishSubject<EmitsActions.Action> = PublishSubject.create()

    /**
     * Filled by the init block; a PublishSubject, so subscribers only get fixes that arrive after
     * they subscribe.
     */
    private val hotLocations: PublishSubject<Location> = PublishSubject.create()
    /**
     * Stays -1 until setId runs; assembleState then overwrites it with game.id on every merged
     * emission.
     */
    private var id: Int = -1

    /**
     * Compared with Location.accuracy: a fix must be below 20 to launch a game.
     */
    private val MIN_ACCURACY = 20
    /**
     * Holds dots whose visit request is pending or has succeeded, so the repeated proximity check
     * doesn't send duplicates.
     */
    private var dotsSent = HashSet<SprinterDot>()
    /**
     * Cleared and rebuilt when the game is reloaded; disposed along with subs.
     */
    private val gameSubs = CompositeDisposable().also { subs.add(it) }
    /**
     * True while endGame is pending, so the time check in assembleState doesn't call
     * exitGameConfirmed on every update.
     */
    private var isEnding = false


    /**
     * The dot is marked on subscribe, so updates arriving mid-request skip it; on failure it is
     * removed, so a later update retries it.
     */
    private fun visitDot(dot: SprinterDot) {
        if (dot !in dotsSent) {
            subs.add(sprinter.visitDot(id, dot.id, CorrectTime.currentSecs())
                .doOnSubscribe { dotsSent.add(dot) }
                .subscribe({ emit(Action.DotCaptured) }, {
                    dotsSent.remove(dot)
                    onError(it)
                }))
        }
    }

    /**
     * combineLatest emits only after all four sources have emitted, so no State is assembled
     * before the first throttled fix.
     */
    fun setId(id: Int) {
        dotsSent.clear()

        this.id = id

        gameSubs.addAll(
            Observable.combineLatest(
                user.getUserId(),
                sprinter.getGame(id),
                location.getTrackingInfo(),
                getHotLocation(),
                Function4(::assembleState)
            ).subscribe(::setState, ::onError),
            location.trackerLocation.subscribe({ setState(state_.copy(trackerLocation = it)) }, ::onError)
        )

        // Writes trackerLocation just as the trackerLocation stream above does; whichever emits
        // later wins.
        gameSubs.add(location.getLastLocation().subscribe({ setState(state_.copy(trackerLocation = it)) }, ::onError))
    }

    /**
     * take(1) waits for the next throttled fix and ignores any after it.
     */
    fun myLocationClicked() {
        subs.add(getHotLocation().take(1).subscribe({ loc ->
            emit(Action.MoveCamera(loc))
        }, ::onError))
    }

    fun startGame() {
        // If the task already has points, warn instead of starting; tryAgainConfirmed then calls
        // launchGame.
        if ((state_.sprinterTask?.points ?: 0) > 0) emit(Action.AlertScoreLost)
        else {
            // realLocation is null until a state is assembled, which counts as poor GPS.
            if ((state_.realLocation?.accuracy ?: Float.MAX_VALUE) >= MIN_ACCURACY) {
                // Poor accuracy: enter waiting mode, and assembleState launches once an accurate
                // fix arrives.
                emit(Action.BadGPS)
                changeWaitingStatus(true)
            } else launchGame()
        }
    }

    fun changeWaitingStatus(isWaitingGps: Boolean) = setState(state_.copy(isWaitingGps = isWaitingGps))

    /**
     * NEW_SCORE is kept by assembleState, so it is reset to NEW here when a new run starts.
     */
    private fun launchGame() {
        subs.add(sprinter.startGame(id).subscribe({
            changeWaitingStatus(false)
            isEnding = false
            if (state_.gameState == State.GameState.NEW_SCORE) setState(state_.copy(gameState = State.GameState.NEW))
            emit(Action.GameStarted)
        }, ::onError))
    }

    /**
     * Returns true when the back press is handled: an active run asks for confirmation, and
     * spectating drops back to CAN_SPECTATE.
     */
    fun exitGame(): Boolean = when (state_.gameState) {
        State.GameState.IN_PROGRESS -> {
            emit(Action.AlertExitGame).let { true }
        }
        State.GameState.IS_SPECTATING -> {
            setState(state_.copy(gameState = State.GameState.CAN_SPECTATE)).let { true }
        }
        else -> false
    }

    /**
     * NEW_SCORE stays through later assembled states until launchGame resets it.
     */
    fun exitGameConfirmed() {
        isEnding = true
        subs.add(sprinter.endGame().subscribe({
            setState(state_.copy(gameState = State.GameState.NEW_SCORE))
            dotsSent.clear()
        }, {
            isEnding = false
            onError(it)
        }))
    }

    fun tryAgainConfirmed() {
        launchGame()
    }

    fun showOldScore() { setState(state_.copy(gameState = State.GameState.OLD_SCORE)) }

    fun spectate() {
        // Trackers play rather than spectate; assembleState keeps IS_SPECTATING once it is set.
        if (!state_.isTracker) setState(state_.copy(gameState = State.GameState.IS_SPECTATING))
    }

    /**
     * Returns true when handled. The .let turns each handled branch into true, and the inner
     * return false skips it.
     */
    override fun handleError(throwable: Throwable): Boolean { return when (throwable) {
        is ApiError -> when (throwable.message) {
            "no location", "not found", "not tracker", "not starter" -> emit(Action.Notify(throwable.message!!))
            "active sprinter", "no active sprinter" -> {
                // reload the game from scratch
                gameSubs.clear()
                // Rebuilds every game subscription with the same id after gameSubs.clear().
                setId(id)
            }
            else -> return false
        }
        is IOException -> {
            emit(Action.Notify(throwable.message!!))
        }
        else -> return false
    }.let { true } }

    /**
     * Runs on each merged emission and has side effects: it visits dots, ends an expired game and
     * launches a game that was waiting for GPS.
     */
    private fun assembleState(id: Option<Int>, game: SprinterTask, tracking: TrackingInfo, loc: Location): State {
        this.id = game.id

        // Tracker only when tracking is on and the user id matches the tracking user; an empty
        // user id gives false.
        val isTracker = tracking.isTracking && id.map { it == tracking.user?.id }.getOrElse { false }
        // True when the previous state was IS_SPECTATING, so spectating survives refreshes.
        val gameStarted = state_.gameState == State.GameState.IS_SPECTATING

        val canPlay = isTracker && game.canPlay(loc)
        val dotsCollected = game.dots.count { it.isVisited }
        val inProgress = game.startTimeSeconds != null && !game.isFinished

        // Checked in order. For example, a running game seen by a non-tracker who was spectating
        // stays IS_SPECTATING; a finished game shows OLD_SCORE unless NEW_SCORE was already set.
        val gameState = when {
            state_.gameState == State.GameState.NEW_SCORE -> State.GameState.NEW_SCORE
            game.isFinished -> State.GameState.OLD_SCORE
            inProgress -> when {
                isTracker -> State.GameState.IN_PROGRESS
                gameStarted -> State.GameState.IS_SPECTATING
                else -> State.GameState.CAN_SPECTATE
            }
            else -> State.GameState.NEW
        }

        // check location
        if (inProgress && isTracker) {
            for (dot in game.dots) {
                // Captures unvisited dots within 15 as measured by isWithin.
                if (!dot.isVisited) if (dot.location.isWithin(loc, 15)) visitDot(dot)
            }

            // check server time
            if (!isEnding && (game.startTimeSeconds ?: 0) + game.durationSeconds <= CorrectTime.currentSecs()) exitGameConfirmed()
        }

        // Finishes the wait begun in startGame once a fix is below MIN_ACCURACY.
        if (loc.accuracy < MIN_ACCURACY && state_.isWaitingGps) {
            changeWaitingStatus(false)
            launchGame()
        }

        // Copies state_, so fields not set here (isWaitingGps, trackerLocation, isOnline) keep
        // their current values.
        return state_.copy(
            gameState = gameState,
            canPlay = canPlay,
            badGps = loc.accuracy > MIN_ACCURACY,
            isTracker = isTracker,
            tracker = tracking.user?.toUser(),
            realLocation = loc,
            sprinterTask = game,
            dotsCollected = dotsCollected
        )
    }

    /**
     * LATEST backpressure plus throttleLatest gives at most one fix per second, favouring the
     * newest, delivered on the main thread.
     */
    private fun getHotLocation(): Observable<Location> = hotLocations
        .toFlowable(BackpressureStrategy.LATEST).toObservable()
        .throttleLatest(1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * One-off UI events, sent through emit rather than stored in State.
     */
    sealed class Action: EmitsActions.Action() {
        data class MoveCamera(val location: Location) : Action()
        object AlertScoreLost : Action()
        object GameStarted : Action()
        object AlertExitGame : Action()
        data class Notify(val message: String) : Action()
        object DotCaptured : Action()
        object BadGPS : Action()
    }
    
    /**
     * Runs after the property initializers, so hotLocations exists; VERY_HIGH-frequency updates
     * feed it.
     */
    init {
        subs.add(location.getLocationUpdates(Frequency.VERY_HIGH).subscribe { hotLocations.onNext(it) })
        subs.add(network.isOnline()
            .subscribe { online: Boolean ->
                setState(state_.copy(isOnline = online))
            })
    }

    /**
     * isSolo and canNavigate come from the game settings in the constructor; assembleState or the
     * network subscription fills most of the other fields.
     */
    data class State(
        val isSolo: Boolean = true,
        val gameState: GameState = GameState.NEW,
        val canNavigate: Boolean = false,
        val canPlay: Boolean = false,
        val badGps: Boolean = false,
        val isWaitingGps: Boolean = false,
        val isTracker: Boolean = false,
        val tracker: User? = null,
        val trackerLocation: Location? = null,
        val realLocation: Location? = null,
        val sprinterTask: SprinterTask? = null,
        val dotsCollected: Int = 0,
        val isOnline: Boolean = true
    ) : BaseViewModel.BaseState() {
        /**
         * NEW_SCORE marks a run just ended in this session; OLD_SCORE marks a game the server
         * reports as finished.
         */
        enum class GameState {
            NEW,
            IN_PROGRESS,
            OLD_SCORE,
            NEW_SCORE,
            CAN_SPECTATE,
            IS_SPECTATING
        }
    }

    class Factory(
        private val location: LocationRepository,
        private val sprinter: SprinterRepository,
        private val user: UserRepository,
        private val network: NetworkStatus,
        private val gameSettings: Settings
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * The cast is unchecked because every call returns a SprinterViewModel, whatever
         * modelClass is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SprinterViewModel(location, sprinter, user, network, gameSettings) as T
        }

    }

}
