/*
 * Produces a SpeedingViewModel by asking the speeding module to build it from the current activity
 * and a SpeedingViewModel.Factory. get resolves both providers on every call and passes the
 * results to the static viewModel. That method calls the module and raises NullPointerException on
 * a null result rather than returning it.
 */
package com.privevan.ui.speeding.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.speeding.SpeedingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpeedingModule_ViewModelFactory implements Factory<SpeedingViewModel> {
  private final SpeedingModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<SpeedingViewModel.Factory> factoryProvider;

  public SpeedingModule_ViewModelFactory(SpeedingModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SpeedingViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SpeedingViewModel get() {
    // No caching happens here: in the speeding component this factory is wrapped by DoubleCheck,
    // which is what makes the view model a single instance.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static SpeedingModule_ViewModelFactory create(SpeedingModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SpeedingViewModel.Factory> factoryProvider) {
    return new SpeedingModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static SpeedingViewModel viewModel(SpeedingModule instance, FragmentActivity activity,
      SpeedingViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
