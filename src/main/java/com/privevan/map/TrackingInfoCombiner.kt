package com.privevan.map

import com.privevan.api.teams.struct.TrackingInfo
import com.privevan.common.Option
import io.reactivex.functions.BiFunction

/**
 * Combines current user's id and tracking info from the backend to get the tracking state.
 */
internal object TrackingInfoCombiner :
    BiFunction<Option<Int>, TrackingInfo, MapViewModel.State.Tracking> {
  /**
   * No user in the tracking info means tracking is Off.
   */
  override fun apply(userId: Option<Int>, info: TrackingInfo): MapViewModel.State.Tracking =
      info.user?.let {
        // OnMe only when the tracked user's id equals the current user's id; otherwise On.
        if (it.id == userId.orNull()) {
          MapViewModel.State.Tracking.OnMe(it)
        } else {
          MapViewModel.State.Tracking.On(it)
        }
      } ?: MapViewModel.State.Tracking.Off
}
