/*
 * Holds the team result screen's state and loads it. setTeamId stores which team to ask for.
 * loadTeam fetches that team's result from ResultsRepository and writes it into State. When no
 * team id is set, it also refreshes the image-match and question repositories if the result has
 * tasks of those types. Two known API errors end loading with the error flag set.
 */
package com.privevan.ui.results.tabs.teamresult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.api.ApiError
import com.privevan.api.UserNotFoundException
import com.privevan.api.events.struct.Settings
import com.privevan.api.results.struct.Task
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.map.ImageMatchRepository
import com.privevan.map.QuestionRepository
import com.privevan.ui.results.data.ResultsRepository
import com.privevan.ui.results.data.entities.TeamResult

class TeamResultViewModel(
    private val results: ResultsRepository,
    private val imageMatchRepo: ImageMatchRepository,
    private val questionRepo: QuestionRepository,
    gameSettings: Settings
) : BaseViewModel<TeamResultViewModel.State>(TeamResultViewModel.State(gameSettings)) {
    class Factory(
        private val results: ResultsRepository,
        private val imageMatchRepo: ImageMatchRepository,
        private val questionRepo: QuestionRepository,
        private val gameSettings: Settings
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TeamResultViewModel(results, imageMatchRepo, questionRepo, gameSettings) as T
    }

    /**
     * Every change goes through setState with a copy, so fields not named in the copy keep their
     * values.
     */
    data class State(
        val settings: Settings,
        val teamId: Int? = null,
        val isLoading: Boolean = false,
        val error: Boolean = false,
        val teamResult : TeamResult? = null
    ): BaseViewModel.BaseState()

    /**
     * This only stores the id. Nothing is fetched until loadTeam runs, and loadTeam reads teamId
     * at that moment.
     */
    fun setTeamId(teamId: Int?) {
        setState(state_.copy(teamId = teamId))
    }

    /**
     * Returns true only for the two listed exceptions, after clearing isLoading and setting error.
     * Any other throwable returns false and leaves the state unchanged.
     */
    override fun handleError(throwable: Throwable) = when (throwable) {
        is ApiError.ResultsNotActiveException,
        is UserNotFoundException -> true.also {
            setState(state_.copy(isLoading = false, error = true))
        }
        else -> false
    }

    fun loadTeam() {
        // isLoading is set before subscribing. A successful result clears it and any earlier error
        // flag.
        setState(state_.copy(isLoading = true))
        subs.add(
            results.getTeamResults(state_.teamId).subscribe({ result ->
                setState(state_.copy(isLoading = false, error = false, teamResult = result))
                // The copy above keeps teamId, so this sees the id the request used unless
                // setTeamId was called in the meantime. With a null id, a result holding both task
                // types refreshes both repositories.
                if (state_.teamId == null) {
                    if (result.taskScores.any { it.type == Task.TYPE_IMAGEMATCH }) {
                        imageMatchRepo.refresh()
                    }
                }
                if (state_.teamId == null) {
                    if (result.taskScores.any { it.type == Task.TYPE_QUESTION }) {
                        questionRepo.refresh()
                    }
                }
            }, ::onError)
        )
    }
}
