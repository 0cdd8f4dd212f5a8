package com.privevan.common

import android.os.Bundle
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Base for views that push UiEvents through a PublishSubject, so a subscriber receives only events
 * emitted after it subscribes.
 */
abstract class UiView<T : UiEvent> {

  private val subject: PublishSubject<UiEvent> = PublishSubject.create()

  open fun onSaveInstanceState(outState: Bundle) {}
  open fun restoreInstanceState(state: Bundle) {}

  /**
   * Prefixes the key with the class name, for example "a.b.MyView/scroll".
   */
  protected fun getClassKey(key: String): String = javaClass.canonicalName + "/" + key

  val uiEvents: Observable<UiEvent>
    get() = subject.toFlowable(BackpressureStrategy.BUFFER).toObservable()

  fun emit(event: UiEvent) = subject.onNext(event)
}
