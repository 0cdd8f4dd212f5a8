/*
 * Map pin wrapping a sprinter dot: it has a fixed diamond icon and zero points, takes completion
 * from the dot's visited flag, and anchors the icon at its center.
 */
package com.privevan.map.data

import com.privevan.R
import com.privevan.common.Pin
import com.privevan.data.db.SprinterDot

class DotPin(private val dot: SprinterDot) : Pin(dot.id, dot.latitude, dot.longitude, 0) {
  override val iconRes: Int
    get() = R.drawable.ic_diamond

  override val isComplete: Boolean
    get() = dot.isVisited

  override fun anchor() = 0.5f to 0.5f
}
