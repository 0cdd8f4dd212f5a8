/*
 * Converts a backend coder task into a map pin, copying its location and completion state.
 */
package com.privevan.map.data

import com.privevan.api.coder.struct.Task

fun Task.toPin() = with(this) {
  CoderTaskPin(id, location.latitude, location.longitude, minPoints, maxPoints, infoText, infoTitle,
      title, qrData, points, this.isCompleted)
}
