/*
 * Holds the coder task screen state: online status from NetworkStatus and, once setTaskId is
 * called, the task pin from CoderRepository plus whether its info dialog should open. Every change
 * replaces the state with a copy of state_.
 */
package com.privevan.ui.tasks.coder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.network.NetworkStatus
import com.privevan.map.data.CoderTaskPin
import javax.inject.Inject

class CoderViewModel @Inject constructor(
    private val coderRepo: CoderRepository,
    networkStatus: NetworkStatus,
    gameSettings: Settings
) : BaseViewModel<CoderViewModel.State>(
    initialState = State(gameSettings = gameSettings)
) {

    data class State(
        val gameSettings: Settings,
        val coderTask: CoderTaskPin? = null,
        val shouldOpenDialog: Boolean = false,
        val showNavigateButton: Boolean = false,
        val isOnline: Boolean = false
    ) : BaseState()

    /**
     * Stays 0 until setTaskId is called.
     */
    private var taskId: Int = 0

    init {
        subs.add(networkStatus.isOnline().subscribe {
            setState(state_.copy(isOnline = it))
        })
    }

    sealed class Action : EmitsActions.Action() {
    }

    /**
     * Each call adds another subscription to subs, and earlier ones stay active.
     */
    fun setTaskId(taskId: Int) {
        this.taskId = taskId
        // getTask marks the task opened on every emission, so only the first emission for a task
        // never opened before, with non-empty info text, sets shouldOpenDialog to true, and later
        // updates set it back to false.
        subs.add(coderRepo.getTask(taskId)
            .subscribe({ (task, hasBeenOpenedBefore) ->
                setState(
                    state_.copy(
                        coderTask = task,
                        shouldOpenDialog = task.infoText.isNotEmpty() && !hasBeenOpenedBefore
                    )
                )
            }, ::onError))
    }

    /**
     * Returns false, so no error counts as handled here.
     */
    override fun handleError(throwable: Throwable): Boolean = false

    /**
     * Builds a CoderViewModel from the stored dependencies whatever modelClass is requested.
     */
    class Factory(
        private val coderRepo: CoderRepository,
        private val networkStatus: NetworkStatus,
        private val gameSettings: Settings,
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CoderViewModel(coderRepo, networkStatus, gameSettings) as T
    }
}
