/*
 * Holds the screen state for one image-match task and turns repository and device streams into
 * immutable State copies. The init block wires up team, connectivity and, when the settings allow,
 * tracking and hint streams. setTaskId then picks either the results stream or the playable game
 * stream and works out which buttons show. Every update copies state_, so each stream changes only
 * its own fields, while navigation goes out as Actions.
 */
package com.privevan.ui.tasks.pindetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.App
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.network.NetworkStatus
import com.privevan.location.data.LocationRepository
import com.privevan.map.ImageMatchRepository
import com.privevan.map.MMGameData
import com.privevan.map.MMResultsData
import com.privevan.ui.tasks.pindetails.data.TaskImage
import com.privevan.user.UserRepository

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class ImageMatchViewModel @Inject
constructor(private val imageMatchRepo: ImageMatchRepository,
            locationRepository: LocationRepository,
            userRepo: UserRepository,
            networkStatus: NetworkStatus,
            private val gameSettings: Settings) : BaseViewModel<ImageMatchViewModel.State>(State(gameSettings)),
        EmitsActions<ImageMatchViewModel.Action> {

    // A PublishSubject hands items only to observers subscribed at that moment, so nothing sent
    // before the view subscribes is replayed.
    override val actionsSubject = PublishSubject.create<EmitsActions.Action>()

    private var taskId = 0

    private val showNavigateButtonEvent: Boolean = gameSettings.canNavigate

    init {
        // The !! throws when the stored event has no team, so this model must only be created once
        // a team is known.
        val team = App.gameComponent().gameStorage().eventWithTeam.team!!
        val isTestTeam = team.isTestTeam
        setState(state_.copy(isTestTeam = isTestTeam))

        subs.add(networkStatus.isOnline()
                .subscribe { isOnline -> setState(state_.copy(isOnline = isOnline)) })

        // Tracking and hints are subscribed only when the event settings enable them; otherwise
        // trackedUser and hints stay null.
        if (gameSettings.hasTracking) {
            subs.add(locationRepository.getTrackingInfo()
                    .subscribe({ trackingInfo -> setState(state_.copy(trackedUser = trackingInfo.user)) }, this::onError))
        }

        if (gameSettings.hasHints) {
            subs.add(userRepo.userRx
                    .subscribe({ user -> setState(state_.copy(hints = user.hints)) }, this::onError))
        }
    }

    // Call this before useHint, onGiveUp or onImageClicked, since taskId starts at 0 and those use
    // it as it stands.
    fun setTaskId(taskId: Int, isResults: Boolean) {
        this.taskId = taskId

        // Results mode turns off answering and navigation whatever the settings say.
        if (isResults) {
            subs.add(imageMatchRepo.getResultDataRx(taskId)
                    .subscribe({ resultsData -> setState(state_.copy(resultsData = resultsData, canAnswer = false, showNavigateButton = false)) }, this::onError))
        } else {
            subs.add(imageMatchRepo.getGameDataRx(taskId)
                    .subscribe({ gameData ->
                        val canPlay = gameData.pin.canPlay()
                        // Test teams always get feedback; others only once checked in and when giving up isn't allowed
                        val showFeedback = if (!state_.isTestTeam) (!gameSettings.canGiveUp && gameData.pin.isCheckedIn) else true

                        // For example, canNavigate false with navigateWithStreetView true still
                        // shows the navigate button, and canGiveUp true with a pin that cannot be
                        // played hides the give-up button.
                        setState(state_.copy(
                                gameData = gameData,
                                canAnswer = canPlay,
                                showNavigateButton =
                                showNavigateButtonEvent || state_.gameSettings.navigateWithStreetView,
                                showGiveUpButton = gameSettings.canGiveUp && canPlay,
                                showFeedbackButton = showFeedback
                        ))
                    }, this::onError))
        }
    }

    internal fun onImageClicked(image: TaskImage) {
        emit(Action.ShowImageDetails(taskId, image.id))
    }

    fun useHint() {
        imageMatchRepo.useHint(taskId)
    }

    // The give-up call yields the image id to reveal; its errors go to App.onError rather than to
    // this model's onError.
    fun onGiveUp() {
        subs.add(imageMatchRepo.giveUp(taskId).subscribe(
                { imageId -> emit(Action.ShowImageDetails(taskId, imageId)) },
                { error -> App.onError(error) }))
    }

    override fun handleError(throwable: Throwable): Boolean = false

    // isOnline stays false until the network stream reports, and gameData and resultsData stay
    // null until setTaskId's stream delivers.
    data class State(
            val gameSettings: Settings,
            val gameData: MMGameData? = null,
            val resultsData: MMResultsData? = null,
            val canAnswer: Boolean = false,
            val showNavigateButton: Boolean = false,
            val showGiveUpButton: Boolean = false,
            val showFeedbackButton: Boolean = false,
            val isTestTeam: Boolean = false,
            val trackedUser: com.privevan.api.users.struct.User? = null,
            val hints: Int? = null,
            val isOnline: Boolean = false
    ) : BaseViewModel.BaseState()

    sealed class Action : EmitsActions.Action() {
        data class ShowImageDetails(val taskId: Int, val imageId: Int) : Action()
    }

    // Builds the model from the same five dependencies the injected constructor takes; create
    // ignores modelClass and casts the result unchecked.
    class Factory(
            private val imageMatchRepo: ImageMatchRepository,
            private val locationRepository: LocationRepository,
            private val userRepo: UserRepository,
            private val networkStatus: NetworkStatus,
            private val gameSettings: Settings
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ImageMatchViewModel(
                    imageMatchRepo,
                    locationRepository,
                    userRepo,
                    networkStatus,
                    gameSettings) as T
        }
    }
}
