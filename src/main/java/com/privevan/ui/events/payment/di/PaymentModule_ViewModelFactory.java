/*
 * Provides a PaymentViewModel by delegating to PaymentModule.viewModel with the activity and a
 * PaymentViewModel.Factory. get resolves both providers on every call and forwards them to the
 * static viewModel method, which throws if the module returns null. Nothing is cached here;
 * DaggerPaymentComponent adds the caching by wrapping this class in DoubleCheck.
 */
package com.privevan.ui.events.payment.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.events.payment.PaymentViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentModule_ViewModelFactory implements Factory<PaymentViewModel> {
  private final PaymentModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<PaymentViewModel.Factory> factoryProvider;

  public PaymentModule_ViewModelFactory(PaymentModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<PaymentViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentViewModel get() {
    // The activity is resolved before the factory, and both are resolved again on each call.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static PaymentModule_ViewModelFactory create(PaymentModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<PaymentViewModel.Factory> factoryProvider) {
    return new PaymentModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static PaymentViewModel viewModel(PaymentModule instance, FragmentActivity activity,
      PaymentViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
