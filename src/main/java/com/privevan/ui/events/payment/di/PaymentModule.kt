/*
 * Supplies the payment screen's view model. The factory is built from network status and the
 * event, payment and user repositories taken from the graph. The view model is then obtained
 * through ViewModelProviders bound to the activity.
 */
package com.privevan.ui.events.payment.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.ui.events.payment.PaymentViewModel
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class PaymentModule {
	@Provides
	@ActivityScope
	fun viewModel(activity: FragmentActivity, factory: PaymentViewModel.Factory): PaymentViewModel {
		// ViewModelProviders returns the instance already held for this activity when one exists,
		// so the factory only creates a new one on first request.
		return ViewModelProviders.of(activity, factory).get(PaymentViewModel::class.java)
	}

	@Provides
	@ActivityScope
	fun viewModelFactory(
		networkStatus: NetworkStatus,
		eventRepository: EventRepository,
		paymentRepo: PaymentRepository,
		userRepository: UserRepository
	): PaymentViewModel.Factory {
		return PaymentViewModel.Factory(networkStatus, eventRepository, paymentRepo, userRepository)
	}
}
