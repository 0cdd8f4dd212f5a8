/*
 * Supplies a SprinterResultViewModel by calling SprinterResultModule.viewModel with a
 * FragmentActivity and a SprinterResultViewModel.Factory. get() pulls both from their providers on
 * every call and leaves memoization to the caller's wrapper. It passes them to the static
 * viewModel method, which can be used directly when the values are already at hand.
 */
package com.privevan.ui.results.sprinter.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.sprinter.SprinterResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SprinterResultModule_ViewModelFactory implements Factory<SprinterResultViewModel> {
  private final SprinterResultModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<SprinterResultViewModel.Factory> factoryProvider;

  public SprinterResultModule_ViewModelFactory(SprinterResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SprinterResultViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SprinterResultViewModel get() {
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static SprinterResultModule_ViewModelFactory create(SprinterResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SprinterResultViewModel.Factory> factoryProvider) {
    return new SprinterResultModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static SprinterResultViewModel viewModel(SprinterResultModule instance,
      FragmentActivity activity, SprinterResultViewModel.Factory factory) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // a null view model never reaches the activity's vm field.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
