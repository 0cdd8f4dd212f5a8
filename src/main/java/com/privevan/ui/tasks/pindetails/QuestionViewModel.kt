/*
 * Drives one question task screen. It starts from the game settings and the current online status.
 * In init it reads the team flag from game storage, follows connectivity changes and, only when
 * hints are enabled, follows the user's hint count. Nothing is loaded until setTaskId is called:
 * each question-data emission rebuilds the answer and button state, and the first one also starts
 * tracking updates when tracking is on. Answer, hint and give-up actions go to the question
 * repository under the stored task id.
 */
package com.privevan.ui.tasks.pindetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.App
import com.privevan.api.events.struct.Settings
import com.privevan.api.users.struct.User
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.location.data.LocationRepository
import com.privevan.location.toLocation
import com.privevan.map.QuestionData
import com.privevan.map.QuestionRepository
import com.privevan.map.data.QuestionTask
import com.privevan.map.data.TaskPin
import com.privevan.ui.events.data.Team
import com.privevan.user.UserRepository
import javax.inject.Inject

class QuestionViewModel @Inject constructor(
        private val questionRepo: QuestionRepository,
        private val locationRepo: LocationRepository,
        userRepo: UserRepository,
        networkStatus: NetworkStatus,
        private val gameSettings: Settings
) :
        BaseViewModel<QuestionViewModel.State>(State(gameSettings, isOnline = networkStatus.isOnlineNow())) {

    /**
     * Stays 0 until setTaskId runs; useHint, onSubmitAnswerClicked and giveUp all send whatever id
     * is stored here.
     */
    private var taskId: Int = 0
    /**
     * Makes sure the tracking subscription is added once, even if question data emits again or
     * setTaskId is called again.
     */
    private var hasLoaded: Boolean = false

    init {
        // The non-null assertion throws if the stored event has no team.
        val team: Team = App.gameComponent().gameStorage().eventWithTeam.team!!
        setState(state_.copy(isTestTeam = team.isTestTeam))

        subs.add(networkStatus.isOnline().subscribe { isOnline -> setState(state_.copy(isOnline = isOnline)) })

        if (gameSettings.hasHints) {
            subs.add(userRepo.userRx.subscribe({ user ->
                setState(state_.copy(hints = user.hints))
            }, this::onError))
        }
    }

    private fun getTrackingInfo() {
        subs.add(locationRepo.getTrackingInfo().subscribe({
            // Tracking emissions are ignored until question data has arrived, because the run
            // block is skipped while questionData is null.
            state_.questionData?.run {
                val location = it.lastLocation?.toLocation()
                if (location != null) { pin.isClose(location) }
                setState(state_.copy(trackedUser = it.user))
            }
        }, this::onError))
    }

    fun setTaskId(taskId: Int, isResults: Boolean) {
        this.taskId = taskId
        subs.add(questionRepo.getQuestionData(taskId).subscribe({
            val pin: TaskPin = it.pin
            val task: QuestionTask = it.task
            val canPlay = pin.canPlay()
            // A task with no saved selectedAnswer keeps the user's current pick and counts as
            // unanswered. The navigate button shows when navigation is allowed and the pin is not
            // checked in; otherwise it follows navigateWithStreetView. For example, with canGiveUp
            // false and the pin checked in, feedback shows but give-up does not.
            setState(
                state_.copy(
                        questionData = it,
                        selectedAnswerId = task.selectedAnswer ?: state_.selectedAnswerId,
                        isAnswered = task.selectedAnswer != null,
                        canAnswer = canPlay,
                        showNavigateButton = if (gameSettings.canNavigate && !pin.isCheckedIn) true else state_.gameSettings.navigateWithStreetView,
                        showConfirmAnswerButton = canPlay,
                        showGiveUpButton = gameSettings.canGiveUp && canPlay,
                        showFeedbackButton = state_.isTestTeam || (!gameSettings.canGiveUp && pin.isCheckedIn)
                )
            )
            if (!hasLoaded && gameSettings.hasTracking) {
                hasLoaded = true
                getTrackingInfo()
            }
        }, this::onError))
    }

    fun useHint() {
        questionRepo.useHint(taskId)
    }

    internal fun onAnswerSelected(number: Int?) {
        setState(state_.copy(selectedAnswerId = number))
    }

    /**
     * An answer must be selected first: a null selectedAnswerId throws here.
     */
    internal fun onSubmitAnswerClicked() {
        questionRepo.submitAnswer(taskId, state_.selectedAnswerId!!)
    }

    fun giveUp() {
        subs.add(questionRepo.giveUp(taskId).subscribe({}, this::onError))
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    class Factory(private val questionRepo: QuestionRepository,
                  private val locationRepo: LocationRepository,
                  private val userRepo: UserRepository,
                  private val networkStatus: NetworkStatus,
                  private val gameSettings: Settings)
        : ViewModelProvider.NewInstanceFactory() {
        /**
         * Unchecked cast: whatever class is requested, a QuestionViewModel is returned.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>) =
                QuestionViewModel(questionRepo, locationRepo, userRepo, networkStatus, gameSettings) as T
    }

    /**
     * Immutable snapshot; every change above builds a new copy from state_ and passes it to
     * setState.
     */
    data class State(
            val gameSettings: Settings,
            val questionData: QuestionData? = null,
            val selectedAnswerId: Int? = null,
            val isAnswered: Boolean = false,
            val canAnswer: Boolean = false,
            val showNavigateButton: Boolean = false,
            val showConfirmAnswerButton: Boolean = false,
            val showGiveUpButton: Boolean = false,
            val showFeedbackButton: Boolean = false,
            val isTestTeam: Boolean = false,
            val isOnline: Boolean = false,
            val hints: Int? = null,
            val trackedUser: User? = null
    ) : BaseViewModel.BaseState()
}
