/*
 * Builds a ResultsViewModel by pulling a Fragment and a ResultsViewModel.Factory from their
 * providers and passing both to the module's vm method. On each get the fragment is resolved
 * before the factory. The static vm method lets a component call the module with values it already
 * holds.
 */
package com.privevan.ui.results.di;

import androidx.fragment.app.Fragment;

import com.privevan.ui.results.ResultsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsModule_VmFactory implements Factory<ResultsViewModel> {
  private final ResultsModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<ResultsViewModel.Factory> factoryProvider;

  public ResultsModule_VmFactory(ResultsModule module, Provider<Fragment> fragmentProvider,
      Provider<ResultsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ResultsViewModel get() {
    // Resolves both inputs anew on each call; reuse of the result depends on the caching provider
    // that wraps this factory.
    return vm(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static ResultsModule_VmFactory create(ResultsModule module,
      Provider<Fragment> fragmentProvider, Provider<ResultsViewModel.Factory> factoryProvider) {
    return new ResultsModule_VmFactory(module, fragmentProvider, factoryProvider);
  }

  public static ResultsViewModel vm(ResultsModule instance, Fragment fragment,
      ResultsViewModel.Factory factory) {
    // Throws when the module returns null, so get never yields a null view model.
    return Preconditions.checkNotNullFromProvides(instance.vm(fragment, factory));
  }
}
