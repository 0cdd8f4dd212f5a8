/*
 * Holds the screen state for one detective case: online flag, loaded case, an optional location
 * fix and the clue list to display. Three subscriptions started at construction feed setState.
 * Both the case stream and the location result rebuild the clue items, so the list is correct
 * whichever arrives first. Guesses go to the repository using the case currently held in state.
 */
package com.privevan.ui.tasks.detective

import android.location.Location
import com.privevan.api.detective.struct.Case
import com.privevan.api.detective.struct.Clue
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.location.distanceTo
import com.privevan.location.data.LocationRepository
import com.privevan.ui.GameStorage
import com.privevan.ui.tasks.detective.list.Item
import io.reactivex.Completable

class DetectiveDetailsViewModel(
    gameStorage: GameStorage,
    networkStatus: NetworkStatus,
    locationRepo: LocationRepository,
    private val detectiveRepo: DetectiveRepository
) : BaseViewModel<DetectiveDetailsViewModel.State>(State()) {

    /**
     * Read once at construction; when false, no location is requested and every clue distance
     * stays null.
     */
    private val hasTracking = gameStorage.eventWithTeam.event.settings.hasTracking

    init {
        subs.add(networkStatus.isOnline()
            .subscribe({ setState(state_.copy(isOnline = it)) }, { onError(it) }))

        subs.add(detectiveRepo.getTasksRx()
            .subscribe({
                // Only the first case of the emitted list is shown.
                val detective = it.first()
                setState(state_.copy(detective = detective))
                refreshClueItems(state_.location, detective)
            }, { onError(it) }))

        if (hasTracking) {
            subs.add(locationRepo.getLocationUpdates()
                .firstOrError()
                .subscribe({
                    setState(state_.copy(location = it))
                    refreshClueItems(it, state_.detective)
                }, { onError(it) }))
        }
    }

    private fun refreshClueItems(location: Location?, detective: Case?) {
        // Nothing is built until a case has loaded.
        val detective = detective ?: return
        val clues: List<Clue> = detective.clues

        val clueItems = clues.map { clue ->
            // Distance is only known when tracking is enabled and a location fix exists
            val distance = clue.coordinates
                .takeIf { location != null && hasTracking }
                ?.let { coordinates -> coordinates.distanceTo(location!!).toInt() }

            Item.ClueItem(clue, false, hasTracking, distance)
        }

        // Uses ClueItem's own ordering, applied only when tracking is on.
        val finalList = if (hasTracking) clueItems.sorted() else clueItems
        setState(state_.copy(clueItems = finalList))
    }

    fun sendGuess(answer: String): Completable {
        // Without a loaded case, the returned Completable fails at once instead of calling the
        // repository.
        return state_.detective?.let { detective ->
            detectiveRepo.sendGuess(detective.id, answer)
        } ?: Completable.error(Throwable("No detective loaded"))
    }


    data class State(
        val location: Location? = null,
        val detective: Case? = null,
        val clueItems: List<Item.ClueItem> = emptyList(),
        val isOnline: Boolean = false
    ) : BaseViewModel.BaseState()
}
