/*
 * Supplies SimpleMapResultViewModel by calling the module's viewModel method with an activity and
 * a view-model factory, each pulled from its provider on every get. The static viewModel method
 * makes the call itself, so it can also be used without providers, and it throws
 * NullPointerException if the module returns null. Nothing is cached here; in
 * DaggerSimpleMapResultComponent the DoubleCheck wrapper does that.
 */
package com.privevan.ui.results.simpleMap.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.simpleMap.SimpleMapResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SimpleMapResultModule_ViewModelFactory implements Factory<SimpleMapResultViewModel> {
  private final SimpleMapResultModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<SimpleMapResultViewModel.Factory> factoryProvider;

  public SimpleMapResultModule_ViewModelFactory(SimpleMapResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SimpleMapResultViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SimpleMapResultViewModel get() {
    // Both providers are resolved before the module is called, so a failure in either stops
    // creation.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static SimpleMapResultModule_ViewModelFactory create(SimpleMapResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SimpleMapResultViewModel.Factory> factoryProvider) {
    return new SimpleMapResultModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static SimpleMapResultViewModel viewModel(SimpleMapResultModule instance,
      FragmentActivity activity, SimpleMapResultViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
