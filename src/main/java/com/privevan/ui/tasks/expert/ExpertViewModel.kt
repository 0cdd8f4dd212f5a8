/*
 * Holds the screen state for expert tasks: it loads the task list once at construction, tracks
 * online status, and keeps a map by id so one task can be edited without searching the list.
 * Answer selection writes to the map, then the list in state is rebuilt from it, keeping load
 * order. Submitting reads the selected answer back from that map. Certain errors become signals on
 * errors, and clearing the model marks the current tasks as seen through the repository.
 */
package com.privevan.ui.tasks.expert

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.api.ApiError
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import timber.log.Timber

class ExpertViewModel(
    private val repo: ExpertRepository,
    network: NetworkStatus
) : BaseViewModel<ExpertViewModel.State>(State()) {

    private var lastSelectedExpertId: Int? = null
    private var expertHashMap = hashMapOf<Int, Expert>()

    private val errorSignals = PublishSubject.create<Long>()
    /**
     * Each emitted value is 0, so subscribers only learn that an error occurred.
     */
    val errors get() = errorSignals.toFlowable(BackpressureStrategy.DROP).toObservable()

    init {
        loadExperts()

        subs.add(network.isOnline().subscribe { isOnline ->
            setState(state_.copy(isOnline = isOnline))
        })
    }

    override fun onCleared() {
        super.onCleared()
        repo.markExpertTaskAsSeen(state_.expertTasks)
    }

    override fun handleError(throwable: Throwable): Boolean {
        var isHandled = true

        // API errors with either listed message also refresh the repository; IOException only
        // signals; anything else returns false and stays unhandled here.
        when (true) {
            (throwable is ApiError &&
                    throwable.message in listOf("cannot answer", "no question")) -> {
                errorSignals.onNext(0L)
                repo.refresh()
            }
            (throwable is IOException) -> { errorSignals.onNext(0L) }
            else -> { isHandled = false }
        }

        return isHandled
    }

    /**
     * Needs both ids present in the map. Example: choosing answer 2 on task 5, then answer 3 on
     * task 7, resets task 5 to 0 unless it is answered, and sets task 7 to 3.
     */
    fun selectAnswer(expertId: Int, answerNumber: Int) {
        // Drop the pending answer of the previously selected task unless it was already answered
        if (lastSelectedExpertId != null) {
            val lastSelectedTask = expertHashMap[lastSelectedExpertId]!!
            if (!lastSelectedTask.isAnswered) {
                expertHashMap[lastSelectedExpertId!!] = lastSelectedTask.copy(
                    answerNumber = 0
                )
            }
        }

        val task = expertHashMap[expertId]!!
        expertHashMap[expertId] = task.copy(answerNumber = answerNumber)
        lastSelectedExpertId = expertId

        // The list is rebuilt from the HashMap in the order the tasks were loaded in.
        setState(state_.copy(expertTasks = state_.expertTasks.map { expertHashMap[it.id]!! }))
    }

    fun submitAnswer(expertId: Int) {
        val answer = expertHashMap[expertId]!!.answerNumber
        // 0 marks a task with no pending choice, which is the value selectAnswer resets to.
        if (answer == 0) {
            FirebaseCrashlytics.getInstance().recordException(Exception("answer submitted 0"))
            Timber.d("answer submited 0")
            return
        }
        // Success is ignored; failures go through onError.
        subs.add(repo.answerExpertTask(expertId, answer).subscribe({}, ::onError))
    }

    private fun loadExperts() {
        subs.add(repo.getExpertTasks().subscribe({ expertList ->
            expertHashMap.clear()
            for (expert in expertList) {
                expertHashMap[expert.id] = expert
            }

            setState(state_.copy(expertTasks = expertList))
        }, ::onError))
    }

    fun switchTab(isTabWithCompletedTasks: Boolean) =
        setState(state_.copy(isTabWithCompletedTasks = isTabWithCompletedTasks))

    fun useHint(expertId: Int) {
        repo.useHint(expertId)
    }

    data class State(
        val isTabWithCompletedTasks: Boolean = false,
        val expertTasks: List<Expert> = listOf(),
        val isOnline: Boolean = true
    ) : BaseState()

    class Factory(
        private val repo: ExpertRepository,
        private val network: NetworkStatus
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Builds an ExpertViewModel whatever class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ExpertViewModel(repo, network) as T
    }
}
