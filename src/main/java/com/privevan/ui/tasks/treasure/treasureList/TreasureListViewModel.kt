/*
 * Holds the treasure list screen's state by merging two streams subscribed at construction:
 * thinned location updates set userLocation, and treasure lists set treasures. Each emission
 * copies the current state with one field changed, so the other field keeps its last value.
 */
package com.privevan.ui.tasks.treasure.treasureList

import android.location.Location
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.location.data.LocationRepository
import javax.inject.Inject

class TreasureListViewModel @Inject constructor(
        locationRepo: LocationRepository,
        treasureRepository: TreasureRepository
) : BaseViewModel<TreasureListViewModel.State>(TreasureListViewModel.State()) {

    init {
        // The counter lives outside the lambda, so out of 25 updates only the 1st, 11th and 21st
        // pass (counter values 0, 10 and 20).
        var counter  = 0
        // only every tenth location update is taken
        subs.add(locationRepo.getLocationUpdates()
                .filter { counter++ % 10 == 0 }
                .distinctUntilChanged()
                .subscribe({ location: Location ->
                    setState(state_.copy(userLocation = location))
                }, this::onError))

        subs.add(treasureRepository.getTreasuresRx()
                .subscribe({ treasures: List<TreasureTask> ->
                    setState(state_.copy(
                            treasures = treasures.filter { !it.isFoundByYou && !it.isFound }
                    ))
                }, this::onError))
    }

    data class State(
        val treasures: List<TreasureTask> = emptyList(),
        val userLocation: Location? = null
    ): BaseViewModel.BaseState()
}
