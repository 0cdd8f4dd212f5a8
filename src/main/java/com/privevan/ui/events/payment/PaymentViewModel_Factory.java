/*
 * Builds PaymentViewModel instances through Dagger's Factory interface from three providers:
 * network status, event repository and payment repository. get resolves each provider when it is
 * called and passes the results to newInstance, which calls the constructor directly, so every get
 * returns a new view model. The static create and newInstance serve callers that hold either
 * providers or ready values.
 */
package com.privevan.ui.events.payment;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.pay.PaymentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepoProvider;

  public PaymentViewModel_Factory(Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<PaymentRepository> paymentRepoProvider) {
    this.networkStatusProvider = networkStatusProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.paymentRepoProvider = paymentRepoProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Each call repeats all three provider lookups; nothing is cached here.
    return newInstance(networkStatusProvider.get(), eventRepositoryProvider.get(), paymentRepoProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<PaymentRepository> paymentRepoProvider) {
    return new PaymentViewModel_Factory(networkStatusProvider, eventRepositoryProvider, paymentRepoProvider);
  }

  public static PaymentViewModel newInstance(NetworkStatus networkStatus,
      EventRepository eventRepository, PaymentRepository paymentRepo) {
    // Arguments must stay in the PaymentViewModel constructor's order.
    return new PaymentViewModel(networkStatus, eventRepository, paymentRepo);
  }
}
