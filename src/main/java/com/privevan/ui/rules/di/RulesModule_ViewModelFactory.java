/*
 * Produces a RulesViewModel by asking the rules module to build it from the current activity and a
 * view-model factory. get pulls both dependencies from their providers on each call, so any
 * caching depends on the providers handed to create. The static viewModel method lets callers skip
 * the providers.
 */
package com.privevan.ui.rules.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.rules.RulesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RulesModule_ViewModelFactory implements Factory<RulesViewModel> {
  private final RulesModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<RulesViewModel.Factory> factoryProvider;

  public RulesModule_ViewModelFactory(RulesModule module,
      Provider<FragmentActivity> activityProvider, Provider<RulesViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RulesViewModel get() {
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static RulesModule_ViewModelFactory create(RulesModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<RulesViewModel.Factory> factoryProvider) {
    return new RulesModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static RulesViewModel viewModel(RulesModule instance, FragmentActivity activity,
      RulesViewModel.Factory factory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
