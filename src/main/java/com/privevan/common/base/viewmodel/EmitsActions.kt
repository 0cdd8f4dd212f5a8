/*
 * Routes each emitted action into the implementer's PublishSubject; subscribers of actions only
 * see actions emitted after they subscribe.
 */
package com.privevan.common.base.viewmodel

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

interface EmitsActions<in A : EmitsActions.Action> {
    abstract class Action

    val actionsSubject: PublishSubject<Action>

    fun emit(action: A) = actionsSubject.onNext(action)

    val actions: Observable<Action> get() = actionsSubject.toFlowable(BackpressureStrategy.DROP).toObservable()
}
