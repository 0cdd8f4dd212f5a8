/*
 * Supplies a SprinterResultDetailViewModel by calling SprinterResultDetailModule.viewModel with a
 * FragmentActivity and a SprinterResultDetailViewModel.Factory. get() resolves both dependencies
 * from their providers on each call and passes them to the static viewModel method. That method
 * can be called directly when the values are already at hand.
 */
package com.privevan.ui.results.sprinter.detail.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.sprinter.detail.SprinterResultDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SprinterResultDetailModule_ViewModelFactory implements Factory<SprinterResultDetailViewModel> {
  private final SprinterResultDetailModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<SprinterResultDetailViewModel.Factory> factoryProvider;

  public SprinterResultDetailModule_ViewModelFactory(SprinterResultDetailModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SprinterResultDetailViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SprinterResultDetailViewModel get() {
    // Java evaluates the arguments left to right, so the activity is fetched before the factory,
    // and a failure in activityProvider stops the factory from being requested.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static SprinterResultDetailModule_ViewModelFactory create(
      SprinterResultDetailModule module, Provider<FragmentActivity> activityProvider,
      Provider<SprinterResultDetailViewModel.Factory> factoryProvider) {
    return new SprinterResultDetailModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static SprinterResultDetailViewModel viewModel(SprinterResultDetailModule instance,
      FragmentActivity activity, SprinterResultDetailViewModel.Factory factory) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null view model from here.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
