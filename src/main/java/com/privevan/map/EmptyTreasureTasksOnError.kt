package com.privevan.map

import com.privevan.data.tasks.treasure.TreasureTask
import io.reactivex.functions.Function

/**
 * Ignores the error and emits an empty list.
 */
internal object EmptyTreasureTasksOnError : Function<Throwable, List<TreasureTask>> {
  /**
   * Swallows any error so no treasure tasks are shown instead of failing.
   */
  override fun apply(it: Throwable) = listOf<TreasureTask>()
}
