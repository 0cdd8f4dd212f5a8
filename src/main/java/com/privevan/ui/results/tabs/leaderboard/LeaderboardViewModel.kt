/*
 * Drives a paged team leaderboard screen. State holds loading and error flags, the positions from
 * the latest fetch, the user's own team position and the place of the last row, which acts as the
 * paging cursor. refreshResults clears the list and fetches from place 0, and loadMore fetches
 * after the stored place until the repository reports the board fully loaded. A row click emits an
 * action saying whether that row is the user's team.
 */
package com.privevan.ui.results.tabs.leaderboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.ApiError
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.ui.results.data.ResultsRepository
import com.privevan.ui.results.data.ResultsType
import com.privevan.ui.results.data.entities.TeamPosition
import io.reactivex.subjects.PublishSubject

class LeaderboardViewModel(
    private val results: ResultsRepository,
) : BaseViewModel<LeaderboardViewModel.State>(initialState = State()),
    EmitsActions<LeaderboardViewModel.Action> {

    override val actionsSubject = PublishSubject.create<EmitsActions.Action>()

    fun refreshResults(resultsType: ResultsType) {
        // Clearing hasFullyLoaded and lastPlace first lets loadMore work again after a new
        // refresh.
        setState(state_.copy(hasFullyLoaded = false, positions = emptyList(), lastPlace = null))
        loadPositions(resultsType, 0)
    }

    fun loadMore(resultsType: ResultsType) {
        if (state_.hasFullyLoaded) {
            return
        }

        // The fetch continues after the last shown place, so a page ending at place 20 asks for
        // rows after 20; before any page has loaded, lastPlace is null and null is passed.
        loadPositions(resultsType, state_.lastPlace)
    }

    fun onPositionClicked(position: TeamPosition) {
        // Matches by id against the stored own-team position.
        val isMyTeam = position.id == state_.myPosition?.id
        emit(Action.OpenTeamResults(position, isMyTeam))
    }

    override fun handleError(throwable: Throwable): Boolean {
        setState(state_.copy(isLoading = false, error = true))

        // Every failure sets the error flag, but only ResultsNotActiveException returns true.
        return throwable is ApiError.ResultsNotActiveException
    }

    private fun loadPositions(resultsType: ResultsType, afterPlace: Int? = null) {
        setState(state_.copy(isLoading = true, error = false))

        subs.add(
            results.fetchLeaderboard(resultsType, afterPlace).subscribe(
                { leaderboard ->
                    setState(
                        state_.copy(
                            isLoading = false,
                            error = false,
                            hasFullyLoaded = leaderboard.hasFullyLoaded,
                            myPosition = leaderboard.myTeamPosition ?: state_.myPosition,
                            positions = leaderboard.allTeamPositions,
                            lastPlace = getLastPlace(leaderboard.allTeamPositions) ?: state_.lastPlace,
                        ),
                    )
                },
                { onError(it) },
            ),
        )
    }

    /**
     * Returns null for an empty page.
     */
    private fun getLastPlace(results: Collection<TeamPosition>) = results.lastOrNull()?.place

    data class State(
        val isLoading: Boolean = false,
        val error: Boolean = false,
        val hasFullyLoaded: Boolean = false,
        val myPosition: TeamPosition? = null,
        val positions: Collection<TeamPosition> = emptyList(),
        val lastPlace: Int? = null,
    ) : BaseViewModel.BaseState()

    sealed class Action : EmitsActions.Action() {
        data class OpenTeamResults(
            val teamPosition: TeamPosition,
            val isMyTeam: Boolean,
        ) : Action()
    }

    class Factory(
        private val results: ResultsRepository,
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Builds the view model with the given repository, whatever modelClass is asked for.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>) = LeaderboardViewModel(
            results = results,
        ) as T
    }
}
