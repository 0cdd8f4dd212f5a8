/*
 * Holds one gspot's progress, points and completion flag as State. The values come either from the
 * stream of active-gspot updates or from the completed list. Each subscription is kept in subs,
 * and its errors go to onError.
 */
package com.privevan.ui.tasks.gspot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.common.base.viewmodel.BaseViewModel

class GspotViewModel(private val gspotRepo: GspotRepository) : BaseViewModel<GspotViewModel.State>(State()){
    data class State(val progress: Int = 0, val points: Int = 0, val isComplete: Boolean = false) : BaseState()
    override fun handleError(throwable: Throwable) = false

    fun setRecentGspot() {
        subs.add(gspotRepo.getActiveGspotsUpdates()
            .subscribe({
                // An empty update keeps the previous state; otherwise only the first active gspot
                // is shown.
                if (it.isEmpty()) return@subscribe
                setState(state_.copy(
                    progress = it[0].gSpot.currentScore ?: 0,
                    points = it[0].gSpot.points,
                    isComplete = it[0].gSpot.isCompleted
                ))
            },
            ::onError))
    }

    fun setGspot(id: Int) {
        subs.add(gspotRepo.getCompletedGspots()
            .subscribe({
                // The id must be in the completed list, because first throws when nothing matches.
                val spot = it.first { it.id == id }
                setState(state_.copy(
                    progress = spot.currentScore ?: 100,
                    points = spot.points,
                    isComplete = spot.isCompleted
                ))
            },
            ::onError))
    }

    class Factory(private val repo: GspotRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return GspotViewModel(repo) as T
        }
    }
}
