/*
 * Adapts the team result module's vm method to a Dagger Factory: get() resolves the fragment and
 * the view model factory from their providers, hands both to module.vm, and rejects a null result
 * with NullPointerException.
 */
package com.privevan.ui.results.tabs.teamresult.di;

import androidx.fragment.app.Fragment;

import com.privevan.ui.results.tabs.teamresult.TeamResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TeamResultModule_VmFactory implements Factory<TeamResultViewModel> {
  private final TeamResultModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<TeamResultViewModel.Factory> factoryProvider;

  public TeamResultModule_VmFactory(TeamResultModule module,
      Provider<Fragment> fragmentProvider,
      Provider<TeamResultViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TeamResultViewModel get() {
    // The fragment is resolved before the factory, so a failure in the fragment provider stops the
    // call before any factory is requested.
    return vm(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static TeamResultModule_VmFactory create(TeamResultModule module,
      Provider<Fragment> fragmentProvider,
      Provider<TeamResultViewModel.Factory> factoryProvider) {
    return new TeamResultModule_VmFactory(module, fragmentProvider, factoryProvider);
  }

  public static TeamResultViewModel vm(TeamResultModule instance, Fragment f,
      TeamResultViewModel.Factory factory) {
    // Static form for callers that already hold the fragment and factory; it adds only the null
    // check on what the module returns.
    return Preconditions.checkNotNullFromProvides(instance.vm(f, factory));
  }
}
