/*
 * Supplies activity-scoped objects for the speeding screen, pairing each view model binding with a
 * factory binding that feeds it repositories from the dependency graph.
 */
package com.privevan.ui.speeding.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.KeyboardListener
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.main.MainViewModel
import com.privevan.ui.GameStorage
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.ui.speeding.SpeedingRepository
import com.privevan.ui.speeding.SpeedingViewModel
import com.privevan.updates.UpdatesRepository
import com.privevan.websocket.WebSocketClient
import dagger.Module
import dagger.Provides

@Module
class SpeedingModule {
	/**
	 * ViewModelProviders keys the model by class in the activity's store, so an existing
	 * SpeedingViewModel is returned and the factory is used only on first creation.
	 */
	@ActivityScope
	@Provides
	fun viewModel(activity: FragmentActivity, factory: SpeedingViewModel.Factory) =
		ViewModelProviders.of(activity, factory).get(SpeedingViewModel::class.java)

	@ActivityScope
	@Provides
	fun viewModelFactory(feedbackRepository: SpeedingRepository) = SpeedingViewModel.Factory(feedbackRepository)

	/**
	 * MainViewModel comes from the same activity store, so every request for it by class within
	 * this activity gets one shared instance.
	 */
	@ActivityScope
	@Provides
	fun mainViewModel(activity: FragmentActivity, factory: MainViewModel.Factory) =
		ViewModelProviders.of(activity, factory).get(MainViewModel::class.java)

	/**
	 * eventWithTeam is read once, when the factory is built, and that value is passed to
	 * MainViewModel.
	 */
	@ActivityScope
	@Provides
	fun mainViewModelFactory(
		events: EventRepository,
		keyboardListener: KeyboardListener,
		networkStatus: NetworkStatus,
		updates: UpdatesRepository,
		paymentRepository: PaymentRepository,
		ws: WebSocketClient,
		gameStorage: GameStorage
	) = MainViewModel.Factory(events, keyboardListener, networkStatus, updates, paymentRepository, ws, gameStorage.eventWithTeam)

	/**
	 * One KeyboardListener per activity scope, and that same instance is handed to the
	 * MainViewModel factory.
	 */
	@ActivityScope
	@Provides
	fun keyboardListener(activity: FragmentActivity) = KeyboardListener(activity)
}
