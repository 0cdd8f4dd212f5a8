package com.privevan.map

import com.privevan.map.data.CoderTaskPin
import io.reactivex.functions.Function

/**
 * Ignores the error and emits an empty list.
 */
internal object EmptyCoderTaskPinsOnError : Function<Throwable, List<CoderTaskPin>> {
  /**
   * Swallows any error so no coder pins are shown instead of failing.
   */
  override fun apply(it: Throwable) = listOf<CoderTaskPin>()
}
