/*
 * Creates ExpertResultFragmentViewModel by calling the module's viewModel method with a fragment
 * and a view model factory from its two providers, then rejecting a null result.
 * DaggerExpertResultFragmentComponent builds one through create and wraps it in a caching
 * provider. The static viewModel method lets callers that already hold a fragment and factory skip
 * the providers.
 */
package com.privevan.ui.results.expert.fragment;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpertResultFragmentModule_ViewModelFactory implements Factory<ExpertResultFragmentViewModel> {
  private final ExpertResultFragmentModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<ExpertResultFragmentViewModel.Factory> factoryProvider;

  public ExpertResultFragmentModule_ViewModelFactory(ExpertResultFragmentModule module,
      Provider<Fragment> fragmentProvider,
      Provider<ExpertResultFragmentViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ExpertResultFragmentViewModel get() {
    // Both providers are read on every call, so whether repeated calls share a fragment or factory
    // depends on those providers caching.
    return viewModel(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static ExpertResultFragmentModule_ViewModelFactory create(
      ExpertResultFragmentModule module, Provider<Fragment> fragmentProvider,
      Provider<ExpertResultFragmentViewModel.Factory> factoryProvider) {
    return new ExpertResultFragmentModule_ViewModelFactory(module, fragmentProvider, factoryProvider);
  }

  public static ExpertResultFragmentViewModel viewModel(ExpertResultFragmentModule instance,
      Fragment fragment, ExpertResultFragmentViewModel.Factory factory) {
    // Throws NullPointerException if the module's viewModel returns null.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(fragment, factory));
  }
}
