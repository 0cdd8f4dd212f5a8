/*
 * Keeps treasure info screen state: the loaded treasure task, AR availability, game regime and a
 * canPlay flag. Location updates are checked against whichever task is in state at that moment,
 * while setTreasure or setPinId subscribe to the repository so each emitted task replaces the one
 * in state. claimTreasure acts on the task held when it is called.
 */
package com.privevan.ui.tasks.treasure.treasureInfo

import com.google.ar.core.ArCoreApk
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.location.data.LocationRepository
import com.privevan.ui.tasks.treasure.GameRegime

import javax.inject.Inject

class TreasureInfoViewModel @Inject constructor(
	locationRepo: LocationRepository,
	private val treasureRepository: TreasureRepository,
	gameSettings: Settings
) : BaseViewModel<TreasureInfoViewModel.State>(
	State(settings = gameSettings)
) {
	data class State(
		val settings: Settings,
		val treasureTask: TreasureTask? = null,
		val availability: ArCoreApk.Availability = ArCoreApk.Availability.UNKNOWN_ERROR,
		val gameRegime: GameRegime = GameRegime.MAP,
		val canPlay: Boolean = false
	) : BaseViewModel.BaseState()

	init {
		subs.add(locationRepo
			.getLocationUpdates()
			.map { state_.treasureTask?.canPlay(it) ?: false }
			.distinctUntilChanged()
			.subscribe({ setState(state_.copy(canPlay = it)) }, ::onError))
	}

	fun setTreasure(initialTreasureTask: TreasureTask) {
		// Shows the passed task at once, before the repository stream emits.
		setState(state_.copy(treasureTask = initialTreasureTask))
		subs.add(treasureRepository
			.getTreasureRx(initialTreasureTask.id)
			.subscribe({ task -> setState(state_.copy(treasureTask = task)) }, ::onError))
	}

	fun setPinId(treasurePinId: Int) {
		subs.add(treasureRepository
			.getTreasureRx(treasurePinId)
			.subscribe({ setState(state_.copy(treasureTask = it)) }, ::onError))
	}

	fun claimTreasure() {
		state_.treasureTask?.let { treasure ->
			subs.add(treasureRepository
				.claimTreasure(treasure.id)
				.subscribe({ }, ::onError))
		}
	}

	fun setArAvailability(availability: ArCoreApk.Availability) {
		setState(state_.copy(availability = availability))
	}
}
