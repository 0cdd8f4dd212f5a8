/*
 * Adapts the leaderboard module's factory method to a Dagger Factory: get() resolves the results
 * repository from its provider and passes it to module.factory, and a null result is rejected with
 * NullPointerException.
 */
package com.privevan.ui.results.tabs.leaderboard.di;

import com.privevan.ui.results.data.ResultsRepository;
import com.privevan.ui.results.tabs.leaderboard.LeaderboardViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeaderboardModule_FactoryFactory implements Factory<LeaderboardViewModel.Factory> {
  private final LeaderboardModule module;

  private final Provider<ResultsRepository> resultsProvider;

  public LeaderboardModule_FactoryFactory(LeaderboardModule module,
      Provider<ResultsRepository> resultsProvider) {
    this.module = module;
    this.resultsProvider = resultsProvider;
  }

  @Override
  public LeaderboardViewModel.Factory get() {
    // Resolves the repository and calls the module on every get(); the component wraps this
    // factory in a memoizing provider, so there it runs once.
    return factory(module, resultsProvider.get());
  }

  public static LeaderboardModule_FactoryFactory create(LeaderboardModule module,
      Provider<ResultsRepository> resultsProvider) {
    return new LeaderboardModule_FactoryFactory(module, resultsProvider);
  }

  public static LeaderboardViewModel.Factory factory(LeaderboardModule instance,
      ResultsRepository results) {
    // Static form lets a caller pass an already resolved repository instead of a provider.
    return Preconditions.checkNotNullFromProvides(instance.factory(results));
  }
}
