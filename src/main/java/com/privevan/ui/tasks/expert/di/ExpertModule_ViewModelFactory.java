/*
 * Turns the module's viewModel method into a provider: get resolves the activity and the view
 * model factory from their providers and calls the static viewModel helper, which delegates to the
 * module.
 */
package com.privevan.ui.tasks.expert.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.tasks.expert.ExpertViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExpertModule_ViewModelFactory implements Factory<ExpertViewModel> {
  private final ExpertModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ExpertViewModel.Factory> factoryProvider;

  public ExpertModule_ViewModelFactory(ExpertModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ExpertViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ExpertViewModel get() {
    // Each call asks both providers anew; any caching comes from the DoubleCheck wrapper the
    // component puts around this factory.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static ExpertModule_ViewModelFactory create(ExpertModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ExpertViewModel.Factory> factoryProvider) {
    return new ExpertModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static ExpertViewModel viewModel(ExpertModule instance, FragmentActivity activity,
      ExpertViewModel.Factory factory) {
    // A null from the module method raises an exception here instead of reaching the injected
    // activity.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
