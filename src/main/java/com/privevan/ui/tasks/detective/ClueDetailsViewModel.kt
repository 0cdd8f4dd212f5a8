/*
 * Holds the UI state for one clue's detail screen. It merges four inputs into one immutable State,
 * which is copied on each change: online status, whether the user's location is in reach of the
 * clue, the loaded clue and its case, and the AR availability. The init block subscribes to
 * network and location streams straight away. setClueId must be called to load the clue, and
 * collectClue does nothing until a clue is loaded.
 */
package com.privevan.ui.tasks.detective

import com.google.ar.core.ArCoreApk.Availability
import com.privevan.api.detective.struct.Case
import com.privevan.api.detective.struct.Clue
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.location.data.LocationRepository
import javax.inject.Inject

class ClueDetailsViewModel @Inject constructor(
  networkStatus: NetworkStatus,
  locationRepo: LocationRepository,
  private val detectiveRepository: DetectiveRepository,
  ) : BaseViewModel<ClueDetailsViewModel.State>(State()) {

  data class State(
    val clue: Clue? = null,
    val availability: Availability = Availability.UNKNOWN_ERROR,
    val canPlay: Boolean = false,
    val isOnline: Boolean = false,
    val case: Case? = null,
  ) : BaseState()

  init {
    subs.add(networkStatus.isOnline()
      .subscribe(
        { isOnline -> setState(state_.copy(isOnline = isOnline)) },
        { onError(it) }
      ))

    // Whether the current clue's pin is within reach of the user's location
    val canPlay = locationRepo.getLocationUpdates()
      .map {
        // A missing clue yields false. Because distinctUntilChanged drops repeats, loading the
        // clue does not by itself update canPlay; that waits for the next location update.
        state_.clue?.toPin(false)?.canPlay(it) ?: false
      }
      .distinctUntilChanged()

    subs.add(canPlay
      .subscribe(
        { canPlay -> setState(state_.copy(canPlay = canPlay)) },
        { onError(it) }
      ))
  }

  /**
   * Each call adds two more subscriptions to subs, and earlier ones are left in place.
   */
  fun setClueId(clueId: Int) {
    subs.add(detectiveRepository.getClue(clueId)
      .subscribe(
        { clue -> setState(state_.copy(clue = clue)) },
        { onError(it) }
      ))

    subs.add(detectiveRepository.getCaseByClueId(clueId)
      .subscribe(
        { case -> setState(state_.copy(case = case)) },
        { onError(it) }
      ))
  }

  /**
   * The success result is ignored, so this method does not change the state.
   */
  fun collectClue() {
    state_.clue?.let {
      subs.add(
        detectiveRepository.collectClue(it.id)
          .subscribe(
            { },
            { onError(it) }
          )
      )
    }
  }

  /**
   * Until the screen reports a value, the availability stays at its default of UNKNOWN_ERROR.
   */
  fun setArAvailability(availability: Availability) {
    setState(state_.copy(availability = availability))
  }
}
