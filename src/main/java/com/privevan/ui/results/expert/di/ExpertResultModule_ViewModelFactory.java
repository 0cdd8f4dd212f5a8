/*
 * Builds the ExpertResultViewModel by passing the module's viewModel method an activity and a view
 * model factory drawn from two providers, then rejecting a null result.
 * DaggerExpertResultComponent obtains an instance through create and wraps it in a caching
 * provider. The static viewModel method does the same work for callers that already hold the
 * module, activity and factory.
 */
package com.privevan.ui.results.expert.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.expert.ExpertResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpertResultModule_ViewModelFactory implements Factory<ExpertResultViewModel> {
  private final ExpertResultModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ExpertResultViewModel.Factory> factoryProvider;

  public ExpertResultModule_ViewModelFactory(ExpertResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ExpertResultViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ExpertResultViewModel get() {
    // Both providers are read on each call, so any sharing of activity or factory across calls
    // comes from caching in those providers.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static ExpertResultModule_ViewModelFactory create(ExpertResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ExpertResultViewModel.Factory> factoryProvider) {
    return new ExpertResultModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static ExpertResultViewModel viewModel(ExpertResultModule instance,
      FragmentActivity activity, ExpertResultViewModel.Factory factory) {
    // checkNotNullFromProvides throws NullPointerException when the module's viewModel method
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
