/*
 * Supplies a GspotResultViewModel. Each get() reads a FragmentActivity and a
 * GspotResultViewModel.Factory from their providers and passes both to
 * GspotResultModule.viewModel. The static create and viewModel methods let a component either hold
 * this object as a provider, as DaggerGspotResultComponent does inside DoubleCheck, or call the
 * module method directly.
 */
package com.privevan.ui.results.gspot.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.gspot.GspotResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GspotResultModule_ViewModelFactory implements Factory<GspotResultViewModel> {
  private final GspotResultModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<GspotResultViewModel.Factory> factoryProvider;

  public GspotResultModule_ViewModelFactory(GspotResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GspotResultViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GspotResultViewModel get() {
    // Both providers are read on every call, so caching comes only from a wrapper such as
    // DoubleCheck around this factory.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static GspotResultModule_ViewModelFactory create(GspotResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GspotResultViewModel.Factory> factoryProvider) {
    return new GspotResultModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static GspotResultViewModel viewModel(GspotResultModule instance, FragmentActivity activity,
      GspotResultViewModel.Factory factory) {
    // Throws if the module method returns null, so callers never receive a null view model.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
