/*
 * Groups Rx disposables by lifecycle event and clears a group when the observed lifecycle reaches
 * ON_PAUSE, ON_STOP or ON_DESTROY. The instance registers itself as an observer on construction.
 * add and addAll create each event's CompositeDisposable lazily. Groups are only cleared, never
 * disposed, so disposables added after an event are kept until that event fires again.
 */
package com.privevan.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LifecycleAwareCompositeDisposable(lifecycle: Lifecycle) : LifecycleObserver {

  init {
    // addObserver can replay upward events such as ON_CREATE at once, before the map below is
    // initialised; none of those events has a handler here.
    lifecycle.addObserver(this)
  }

  private val subsByEvent: MutableMap<Lifecycle.Event, CompositeDisposable> = mutableMapOf()

  fun add(untilEvent: Lifecycle.Event, d: Disposable): Boolean {
    // Disposables filed under events without a handler below are never cleared by this class.
    return getOrPutSubs(untilEvent).add(d)
  }

  fun addAll(untilEvent: Lifecycle.Event, vararg ds: Disposable): Boolean {
    return getOrPutSubs(untilEvent).addAll(*ds)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    getSubs(Lifecycle.Event.ON_PAUSE)?.clear()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    getSubs(Lifecycle.Event.ON_STOP)?.clear()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    getSubs(Lifecycle.Event.ON_DESTROY)?.clear()
  }

  private fun getSubs(event: Lifecycle.Event): CompositeDisposable? {
    return subsByEvent[event]
  }

  private fun getOrPutSubs(event: Lifecycle.Event): CompositeDisposable {
    return subsByEvent.getOrPut(event) { CompositeDisposable() }
  }
}
