package com.privevan.map

import com.privevan.data.db.SprinterTask
import io.reactivex.functions.Function

/**
 * Ignores the error and emits an empty list.
 */
internal object EmptySprinterTasksOnError : Function<Throwable, List<SprinterTask>> {
  /**
   * Swallows any error so no sprinter tasks are shown instead of failing.
   */
  override fun apply(it: Throwable) = listOf<SprinterTask>()
}
