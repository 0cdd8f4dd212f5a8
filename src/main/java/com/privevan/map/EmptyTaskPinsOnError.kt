package com.privevan.map

import com.privevan.map.data.TaskPin
import io.reactivex.functions.Function

/**
 * Ignores the error and emits an empty list.
 */
internal object EmptyTaskPinsOnError : Function<Throwable, List<TaskPin>> {
  /**
   * Swallows any error so the map shows no task pins instead of failing.
   */
  override fun apply(it: Throwable) = listOf<TaskPin>()
}
