/*
 * Turns a Clue into a map pin placed at the clue's coordinates. The icon is chosen from the
 * in-game and collected flags, and playability is decided from the user's distance against the
 * clue's radius.
 */
package com.privevan.ui.tasks.detective

import android.location.Location
import com.privevan.R
import com.privevan.api.detective.struct.Clue
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.Pin
import com.privevan.location.isWithin

data class CluePin(
  override val id: Int,
  val coordinates: Coordinates,
  val isCollected: Boolean,
  val radius: Int,
  val isInGame: Boolean,
) : Pin(id, coordinates.latitude, coordinates.longitude, 0) {
  override val iconRes: Int
    get() = when {
      isInGame -> R.drawable.img_detective_clue_small
      isCollected -> R.drawable.ic_pin_detective_pinned_completed
      else -> R.drawable.ic_pin_detective_pinned_not_completed
    }
  override val isComplete: Boolean
    get() = isCollected

  /**
   * A collected clue is never playable, however close the user is.
   */
  override fun canPlay(userLocation: Location) =
    !isCollected && userLocation.isWithin(location, radius)

  override fun anchor(): Pair<Float, Float> =
    Pair(.5f, .5f)
}

fun Clue.toPin(isInGame: Boolean) = CluePin(
  id, coordinates, isCollected, radius, isInGame
)
