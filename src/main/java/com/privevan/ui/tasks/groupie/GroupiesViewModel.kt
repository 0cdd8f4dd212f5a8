/*
 * Holds the screen state for a list of groupie tasks and passes user requests to a
 * GroupieRepository. On construction it subscribes to the tasks, to network status and, when
 * enabled, to consent data. Each emission replaces the immutable State through setState. A content
 * request is emitted as a one-shot action that the UI answers by calling onContentForTask. When
 * the view model is cleared, it marks the held tasks as seen and clears upload errors.
 */
package com.privevan.ui.tasks.groupie

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.App
import com.privevan.api.crazywolf.struct.Consent
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.network.NetworkStatus
import com.privevan.preferences.Preferences
import com.privevan.ui.tasks.groupie.data.Groupie
import io.reactivex.Completable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.io.File

class GroupiesViewModel(private val groupieRepo: GroupieRepository,
                        network: NetworkStatus)
    : BaseViewModel<GroupiesViewModel.State>(GroupiesViewModel.State()),
    EmitsActions<GroupiesViewModel.Action> {
    override val actionsSubject = PublishSubject.create<EmitsActions.Action>()

    init {
        loadTasks()

        // Consent is fetched only when the game settings enable the consent screen; otherwise
        // consentData stays null.
        if (App.gameComponent().gameSettings().showCrazyWolvesConsentScreen) {
            subs.add(groupieRepo.getConsent()
                    .subscribe({ consent ->
                        setState(state_.copy(consentData = consent))
                    }, { App.onError(it) }))
        }

        subs.add(network.isOnline().subscribe { b -> setState(state_.copy(isOnline = b)) })
    }

    data class State(
        val isTabWithCompletedTasks: Boolean = false,
        val tasks: List<Groupie> = emptyList(),
        val consentData: Consent? = null,
        val isOnline: Boolean = true
    ) : BaseViewModel.BaseState()

    sealed class Action : EmitsActions.Action() {
        data class RequestContentForTask(val task: Groupie) : Action()
    }

    fun addContentClicked(task: Groupie) {
        emit(Action.RequestContentForTask(task))
    }

    fun onContentForTask(groupieId: Int, uri: Uri?, file: File?) {
        // Preferences.eventId must be set before this call, since the !! throws if it is null; the
        // success callback does nothing.
        subs.add(groupieRepo.uploadContentForTask(Preferences.eventId!!, groupieId, uri, file)
                .subscribe(io.reactivex.functions.Action {  },
                        Consumer { onError(it) }))
    }

    override fun onCleared() {
        super.onCleared()

        // Uses whatever tasks the state last held, which is an empty list if getTasks never
        // emitted.
        val tasks = state_.tasks
        groupieRepo.markTasksAsSeen(tasks)
        groupieRepo.clearUploadErrors()
    }

    private fun loadTasks() {
        subs.addAll(groupieRepo.getTasks()
                .subscribe({ tasks: List<Groupie> -> setState(state_.copy(tasks = tasks)) }, { onError(it) }))
    }

    /**
     * Only the flag changes; the loaded task list is kept as it is.
     */
    fun switchTab(isTabWithCompletedTasks: Boolean) {
        setState(state_.copy(isTabWithCompletedTasks = isTabWithCompletedTasks))
    }

    @CheckReturnValue
    fun setConsent(agreed: Boolean): Completable {
        return groupieRepo.setConsent(agreed)
    }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    class Factory(private val groupieRepo: GroupieRepository,
                  private val network: NetworkStatus) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a GroupiesViewModel, so the unchecked cast holds
         * only when that class is requested.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GroupiesViewModel(groupieRepo, network) as T
        }
    }
}
