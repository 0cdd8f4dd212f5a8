package com.privevan.map

import com.privevan.map.data.GspotPin
import io.reactivex.functions.Function

/**
 * Ignores the error and emits an empty list.
 */
internal object EmptyGspotPinsOnError : Function<Throwable, List<GspotPin>> {
  /**
   * Swallows any error so no Gspot pins are shown instead of failing.
   */
  override fun apply(it: Throwable) = listOf<GspotPin>()
}
