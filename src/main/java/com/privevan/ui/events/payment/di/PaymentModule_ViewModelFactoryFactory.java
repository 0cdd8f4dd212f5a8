/*
 * Supplies a PaymentViewModel.Factory by calling PaymentModule.viewModelFactory with network
 * status, the event and payment repositories, and the user repository. The constructor only stores
 * the providers. get resolves all four providers each time and passes them, with the module, to
 * the static viewModelFactory, which throws if the module returns null. The static create and
 * viewModelFactory let a component build from providers or call the module directly with ready
 * values.
 */
package com.privevan.ui.events.payment.di;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.pay.PaymentRepository;
import com.privevan.ui.events.payment.PaymentViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentModule_ViewModelFactoryFactory implements Factory<PaymentViewModel.Factory> {
  private final PaymentModule module;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public PaymentModule_ViewModelFactoryFactory(PaymentModule module,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<PaymentRepository> paymentRepoProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.networkStatusProvider = networkStatusProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.paymentRepoProvider = paymentRepoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PaymentViewModel.Factory get() {
    // Every get builds a new factory from the module; DaggerPaymentComponent wraps this class in
    // DoubleCheck so the module method runs once per component.
    return viewModelFactory(module, networkStatusProvider.get(), eventRepositoryProvider.get(), paymentRepoProvider.get(), userRepositoryProvider.get());
  }

  public static PaymentModule_ViewModelFactoryFactory create(PaymentModule module,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<PaymentRepository> paymentRepoProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PaymentModule_ViewModelFactoryFactory(module, networkStatusProvider, eventRepositoryProvider, paymentRepoProvider, userRepositoryProvider);
  }

  public static PaymentViewModel.Factory viewModelFactory(PaymentModule instance,
      NetworkStatus networkStatus, EventRepository eventRepository,
      PaymentRepository paymentRepo, UserRepository userRepository) {
    // Unlike PaymentViewModel_Factory, this path also passes a UserRepository to what it builds.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(networkStatus, eventRepository, paymentRepo, userRepository));
  }
}
