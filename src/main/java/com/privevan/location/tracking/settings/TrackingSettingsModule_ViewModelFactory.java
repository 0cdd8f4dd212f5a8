/*
 * Produces a TrackingSettingsViewModel by passing a FragmentActivity and a
 * TrackingSettingsViewModel.Factory to TrackingSettingsModule.viewModel. get() resolves both
 * providers and calls the module on every call. DaggerTrackingSettingsComponent wraps this factory
 * in DoubleCheck, so that work happens once per component.
 */
package com.privevan.location.tracking.settings;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingSettingsModule_ViewModelFactory implements Factory<TrackingSettingsViewModel> {
  private final TrackingSettingsModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TrackingSettingsViewModel.Factory> factoryProvider;

  public TrackingSettingsModule_ViewModelFactory(TrackingSettingsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<TrackingSettingsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TrackingSettingsViewModel get() {
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static TrackingSettingsModule_ViewModelFactory create(TrackingSettingsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<TrackingSettingsViewModel.Factory> factoryProvider) {
    return new TrackingSettingsModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so get() either yields a view model or
   * fails.
   */
  public static TrackingSettingsViewModel viewModel(TrackingSettingsModule instance,
      FragmentActivity activity, TrackingSettingsViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
