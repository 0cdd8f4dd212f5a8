/*
 * Loads the game result once, when the view model is built, and turns it into a Success state
 * holding the points and tasks. Until that result arrives, the state stays Loading. The repository
 * subscription is started in init and its disposable is added to subs. Errors go through
 * handleError. It marks only UnknownHostException as handled, and only that error sends an event
 * to errorToast.
 */
package com.privevan.ui.results.groupie

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.crazywolf.struct.Task
import com.privevan.api.results.struct.CrazyWolf
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.ui.results.groupie.repository.GroupieResultRepository
import io.reactivex.subjects.BehaviorSubject
import java.net.UnknownHostException

class GroupiesResultViewModel(
    private val groupieResultRepository: GroupieResultRepository
) : BaseViewModel<GroupiesResultViewModel.State>(
    initialState = State.Loading
) {
    sealed class State : BaseState() {
        object Loading : State()
        data class Success(
            val point: Int = 0,
            val tasks: List<Task> = emptyList()
        ) : State()
    }

    /**
     * BehaviorSubject replays its latest value to each new subscriber, so a toast event sent
     * before the activity subscribes still reaches it.
     */
    val errorToast: BehaviorSubject<Event<Any>> = BehaviorSubject.create()

    init {
        getCrazyWolfResult()
    }

    private fun getCrazyWolfResult() {
        subs.add(groupieResultRepository.getCrazyWolfResult()
            .subscribe(::onCrazyWolfResult, ::onError))
    }

    private fun onCrazyWolfResult(crazyWolf : CrazyWolf) {
        setState(
            State.Success(
                point = crazyWolf.points,
                tasks = crazyWolf.tasks
            )
        )
    }

    /**
     * Returns true only for UnknownHostException, after emitting a toast event. Any other
     * throwable returns false and is left unhandled here.
     */
    override fun handleError(throwable: Throwable): Boolean {
        when (throwable) {
            is UnknownHostException -> errorToast.onNext(Event(Any()))
            else -> return false
        }
        return true
    }

    class Factory(
        private val groupieResultRepository: GroupieResultRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a GroupiesResultViewModel. The cast is unchecked,
         * so the result is only correct when that class is the one requested.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            GroupiesResultViewModel(
                groupieResultRepository
            ) as T
    }
}
