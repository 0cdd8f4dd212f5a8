package com.privevan.map

import com.privevan.api.hotcold.struct.Point
import com.privevan.map.data.GspotPin
import com.privevan.map.data.toPin
import io.reactivex.functions.Function

/**
 * Transforms points received from the backend into GspotPins for the map.
 */
internal object GspotPinsFromPoints : Function<List<Point>, List<GspotPin>> {
  /**
   * Keeps order and count; an empty point list gives no pins.
   */
  override fun apply(ps: List<Point>) = ps.map { it.toPin() }
}
