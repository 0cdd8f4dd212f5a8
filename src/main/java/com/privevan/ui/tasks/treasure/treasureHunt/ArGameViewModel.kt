/*
 * Runs a collect-the-object game for a single clue, safe or treasure, either in AR or on a map.
 * The constructor picks the repository by object type, loads that object and tracks online status.
 * A regime starts through startArRegime or startMapRegime. In the map regime, location fixes
 * measure distance to a pin placed near the user; in the AR regime the caller passes positions
 * through calculateDistanceInAR. Both feed setDistanceToObject, which decides reachability and
 * starts at most one claim at a time, while safes complete through collectSafe.
 */
package com.privevan.ui.tasks.treasure.treasureHunt

import android.location.Location
import com.google.ar.sceneform.math.Vector3
import com.privevan.api.detective.struct.Clue
import com.privevan.api.golddigger.struct.Task
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.common.Pin
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.location.data.LocationRepository
import com.privevan.location.moveBy
import com.privevan.ui.tasks.detective.CluePin
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository
import com.privevan.ui.tasks.treasure.ArObjectType
import com.privevan.ui.tasks.treasure.GameRegime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.sqrt

class ArGameViewModel @Inject constructor(
        private val treasureRepository: TreasureRepository,
        private val detectiveRepository: DetectiveRepository,
        private val goldDiggerRepository: GoldDiggerRepository,
        networkStatus: NetworkStatus,
        private val locationRepository: LocationRepository,
        arObjectData: ArObjectData
) : BaseViewModel<ArGameViewModel.State>(ArGameViewModel.State(arObjectData = arObjectData)) {

    /**
     * distance is in meters in the map regime and in the caller's units in AR. canCollectObject is
     * recomputed from distance on every update, and objectAlreadyCollected stops any further
     * claim.
     */
    data class State(
            val arObjectData: ArObjectData,
            val regime: GameRegime = GameRegime.NOT_CHOSEN,
            val canSwitchRegime: Boolean = false,
            val treasureTask: TreasureTask? = null,
            val clue: Clue? = null,
            val goldDiggerTask: Task? = null,
            val areAllCluesCollected: Boolean = false,
            val isClaiming: Boolean = false,
            val canCollectObject: Boolean = false,
            val objectAlreadyCollected: Boolean = false,
            val isOnline: Boolean = false,

            val userLocation: Location? = null,
            val mapRegimePin: Pin? = null,
            val distance: Double? = null //in meters
    ) : BaseViewModel.BaseState()

    // subscriptions of the current regime; cleared on every regime switch
    private val switchingSubs: CompositeDisposable = CompositeDisposable()

    init {
        /**
         * This subscription goes into subs, not switchingSubs, so switching regimes never cancels
         * it.
         */
        this.subs.add(networkStatus.isOnline().subscribe({
            setState { copy(isOnline = it) }
        }, this::onError))

        /**
         * Only one of the three loads below runs, chosen by arObjectData.type. For a clue, its
         * server-side isCollected flag seeds objectAlreadyCollected.
         */
        if (arObjectData.type == ArObjectType.CLUE) {
            this.subs.add(detectiveRepository.getClue(arObjectData.id).subscribe({ clue ->
                        val objectAlreadyCollected = clue.isCollected
                        setState { copy(clue = clue, objectAlreadyCollected = objectAlreadyCollected) }
                    }, this::onError)
            )
        }

        if (arObjectData.type == ArObjectType.SAFE) {
            this.subs.add(goldDiggerRepository.getTask(arObjectData.id).subscribe({ task ->
                        setState { copy(goldDiggerTask = task) }
                    }, this::onError)
            )
        }

        /**
         * A treasure that can no longer be played is treated as already collected, so no claim is
         * attempted for it.
         */
        if (arObjectData.type == ArObjectType.TREASURE_POINTS || arObjectData.type == ArObjectType.TREASURE_ITEM) {
            this.subs.add(treasureRepository.getTreasureRx(arObjectData.id).subscribe({ task ->
                        setState { copy(treasureTask = task, objectAlreadyCollected = !task.canPlay()) }
                    }, this::onError)
            )
        }
    }

    fun setInitialSettings(canSwitchRegime: Boolean) {
        setState { copy(canSwitchRegime = canSwitchRegime) }
    }

    fun startArRegime() {
        // Clearing first stops a location stream from a previous map regime from writing distances
        // into the new regime. The reset of canCollectObject keeps a stale true from carrying
        // over.
        this.switchingSubs.clear()
        setState { copy(regime = GameRegime.AR, canCollectObject = false, userLocation = null, mapRegimePin = null, distance = null) }
    }

    fun startMapRegime() {
        this.switchingSubs.clear()
        setState { copy(regime = GameRegime.MAP, canCollectObject = false, userLocation = null, mapRegimePin = null, distance = null) }

        this.switchingSubs.add(
                locationRepository.getLocationUpdates()
                        .doOnNext { userLocation ->

                            if (state_.mapRegimePin == null) {
                                placeTreasureOnMap(userLocation)
                            }

                            // Location.distanceTo returns meters as a Float, widened here to
                            // Double.
                            val distance = state_.mapRegimePin!!.location.distanceTo(userLocation).toDouble()

                            setState { copy(userLocation = userLocation) }
                            setDistanceToObject(distance)
                        }
                        .doOnTerminate {
                            // This runs when the stream completes or errors. Disposal through
                            // switchingSubs.clear does not trigger it, but the regime switch
                            // resets these fields itself.
                            setState { copy(userLocation = null, distance = null) }
                        }
                        .subscribe({}, this::onError)
        )
    }

    override fun onCleared() {
        // switchingSubs is separate from the base class's subs, so it is disposed here explicitly.
        this.switchingSubs.dispose()
        super.onCleared()
    }

    private fun placeTreasureOnMap(userLocation: Location) {
        // The pin is set at a fixed offset from the user's first fix rather than at a stored
        // coordinate. Every pin gets id 0.
        val fakeLocation = userLocation.moveBy(0.03)

        val pin = when (state_.arObjectData.type) {
            ArObjectType.CLUE -> CluePin(
                    id = 0,
                    coordinates = Coordinates().apply {
                        latitude = fakeLocation.latitude.toFloat()
                        longitude = fakeLocation.longitude.toFloat()
                    },
                    isCollected = false,
                    radius = 0,
                    isInGame = true
            )
            ArObjectType.SAFE -> SafePin(
                    id = 0,
                    latitude = fakeLocation.latitude.toFloat(),
                    longitude = fakeLocation.longitude.toFloat(),
                    isTaskComplete = state_.goldDiggerTask?.status == Task.STATUS_COMPLETED
            )
            ArObjectType.TREASURE_ITEM, ArObjectType.TREASURE_POINTS -> TreasurePin(
                    id = 0,
                    latitude = fakeLocation.latitude.toFloat(),
                    longitude = fakeLocation.longitude.toFloat()
            )
        }

        setState { copy(mapRegimePin = pin) }
    }

    private fun setDistanceToObject(distance: Double) {
        val objectType = state_.arObjectData.type

        // Worked example: at 1.2 in AR, a treasure is collectible (under 1.5) but a clue is not
        // (under 1.0). On the map everything within 10 meters qualifies. A distance arriving while
        // the regime is NOT_CHOSEN throws, so a regime must be started first.
        val canCollectObject = when (state_.regime) {
            GameRegime.AR -> when (objectType) {
                ArObjectType.TREASURE_ITEM, ArObjectType.TREASURE_POINTS -> (distance < 1.5)
                ArObjectType.CLUE -> (distance < 1.0)
                ArObjectType.SAFE -> (distance < 3.0)
            }
            GameRegime.MAP -> distance < 10
            else -> throw IllegalArgumentException()
        }

        setState { copy(canCollectObject = canCollectObject, distance = distance) }

        // isClaiming is set on subscribe and cleared in doFinally, so repeated updates while a
        // request is in flight do not start a second claim.
        if (state_.objectAlreadyCollected || state_.isClaiming || !canCollectObject) return

        when (objectType) {
            ArObjectType.TREASURE_ITEM, ArObjectType.TREASURE_POINTS -> {
                // If the treasure has not loaded yet, nothing is claimed; a later distance update
                // tries again.
                val treasureTask = state_.treasureTask ?: return

                val completable = treasureRepository.claimTreasure(treasureTask.id)
                        .doOnSubscribe { setState { copy(isClaiming = true) } }
                        .doFinally { setState { copy(isClaiming = false) } }

                // Claims go into subs, so a regime switch does not cancel a claim already in
                // progress.
                subs.add(completable.subscribe({}, this::onError))
            }
            ArObjectType.CLUE -> {
                val clue = state_.clue ?: return
                val completable = detectiveRepository.collectClue(clue.id)
                        .doOnSubscribe { setState { copy(isClaiming = true) } }
                        .doFinally { setState { copy(isClaiming = false) } }

                subs.add(completable.subscribe({}, this::onError))
            }
            // A safe only gets the flag here, which stops repeats.
            ArObjectType.SAFE -> {
                // the task itself is completed by collectSafe
                setState { copy(objectAlreadyCollected = true) }
            }
        }
    }

    /**
     * Euclidean distance between the first three array elements and the vector. For example,
     * (1,2,2) against the origin gives 3.0, which is not collectible for a safe because its check
     * is strictly less than 3.0.
     */
    fun calculateDistanceInAR(coordinates: FloatArray, vector3: Vector3) {
        val dx = (coordinates[0] - vector3.x).toDouble()
        val dy = (coordinates[1] - vector3.y).toDouble()
        val dz = (coordinates[2] - vector3.z).toDouble()

        setDistanceToObject(sqrt(dx * dx + dy * dy + dz * dz))
    }

    fun collectSafe(delayMs: Long) {
        // isClaiming is set at once, before the delayed request starts, so setDistanceToObject
        // cannot start another claim during the delay. goldDiggerTask must already be loaded.
        setState { copy(isClaiming = true) }

        this.subs.add(
                goldDiggerRepository.completeTask(state_.goldDiggerTask!!.id)
                        .delaySubscription(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .doFinally { setState { copy(isClaiming = false) } }
                        .subscribe({
                        }, this::onError)
        )

        // On the map the pin is swapped for a completed copy right away, without waiting for the
        // request to finish.
        if (state_.regime == GameRegime.MAP && state_.mapRegimePin != null) {
            val safePin =  SafePin(state_.mapRegimePin!!.id, state_.mapRegimePin!!.latitude, state_.mapRegimePin!!.longitude, isTaskComplete = true)

            setState { copy(mapRegimePin = safePin) }
        }
    }
}
