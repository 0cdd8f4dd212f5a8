/*
 * Adapts the leaderboard module's vm method to a Dagger Factory: get() resolves the fragment and
 * the view model factory from their providers, hands both to module.vm, and rejects a null result
 * with NullPointerException.
 */
package com.privevan.ui.results.tabs.leaderboard.di;

import androidx.fragment.app.Fragment;

import com.privevan.ui.results.tabs.leaderboard.LeaderboardViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeaderboardModule_VmFactory implements Factory<LeaderboardViewModel> {
  private final LeaderboardModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<LeaderboardViewModel.Factory> factoryProvider;

  public LeaderboardModule_VmFactory(LeaderboardModule module,
      Provider<Fragment> fragmentProvider,
      Provider<LeaderboardViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeaderboardViewModel get() {
    // The fragment is resolved before the factory, so a failure in the fragment provider stops the
    // call before any factory is requested.
    return vm(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static LeaderboardModule_VmFactory create(LeaderboardModule module,
      Provider<Fragment> fragmentProvider, Provider<LeaderboardViewModel.Factory> factoryProvider) {
    return new LeaderboardModule_VmFactory(module, fragmentProvider, factoryProvider);
  }

  public static LeaderboardViewModel vm(LeaderboardModule instance, Fragment f,
      LeaderboardViewModel.Factory factory) {
    // Static form for callers that already hold the fragment and factory; it adds only the null
    // check on what the module returns.
    return Preconditions.checkNotNullFromProvides(instance.vm(f, factory));
  }
}
