package com.privevan.common.base.viewmodel

import androidx.lifecycle.ViewModel

import com.privevan.common.base.RxSubscriber

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base for screen view models; every subclass starts from the state given here, so observers never
 * see an empty state.
 */
abstract class BaseViewModel<State : BaseViewModel.BaseState>(initialState: State) : ViewModel(), RxSubscriber {

    abstract class BaseState

    override val subs: CompositeDisposable = CompositeDisposable()

    /**
     * Replays the latest state to each new subscriber; state delivers it on the main thread,
     * whatever thread called setState.
     */
    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(initialState)

    // Last state set on this view model
    var state_: State = initialState
        protected set


    //region Public API ///////////////////////////////////////////////////////
    val state: Observable<State> get() = stateSubject.observeOn(AndroidSchedulers.mainThread())

    val stateValue get() = state_

    fun setState(state: State) {
        state_ = state
        stateSubject.onNext(state)
    }

    /**
     * Sets the state that update builds from the current one.
     */
    fun setState(update: State.() -> State) = setState(state_.update())
    //endregion


    //region Lifecycle ////////////////////////////////////////////////////////
    public override fun onCleared() {
        super.onCleared()
        // clear() disposes current subscriptions but leaves subs usable for later additions.
        subs.clear()
    }
    //endregion
}
