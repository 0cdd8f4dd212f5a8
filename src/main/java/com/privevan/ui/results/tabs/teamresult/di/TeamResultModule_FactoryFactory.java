/*
 * Adapts the team result module's factory method to a Dagger Factory. get() resolves four inputs
 * from their providers, the results repository, the image match repository, the question
 * repository and the game settings, and passes them in that order to module.factory. A null result
 * is rejected with NullPointerException. The component wraps this class in a memoizing provider,
 * so in that use the module method runs once per component.
 */
package com.privevan.ui.results.tabs.teamresult.di;

import com.privevan.api.events.struct.Settings;
import com.privevan.map.ImageMatchRepository;
import com.privevan.map.QuestionRepository;
import com.privevan.ui.results.data.ResultsRepository;
import com.privevan.ui.results.tabs.teamresult.TeamResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TeamResultModule_FactoryFactory implements Factory<TeamResultViewModel.Factory> {
  /**
   * Module instance whose factory method produces the result; it is never replaced after
   * construction.
   */
  private final TeamResultModule module;

  /**
   * Each of the four input providers is resolved on every get(), so their own caching decides
   * whether repeated calls see the same objects.
   */
  private final Provider<ResultsRepository> resultsProvider;

  private final Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  private final Provider<QuestionRepository> questionRepositoryProvider;

  private final Provider<Settings> gameSettingsProvider;

  public TeamResultModule_FactoryFactory(TeamResultModule module,
      Provider<ResultsRepository> resultsProvider,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider,
      Provider<QuestionRepository> questionRepositoryProvider,
      Provider<Settings> gameSettingsProvider) {
    this.module = module;
    this.resultsProvider = resultsProvider;
    this.imageMatchRepositoryProvider = imageMatchRepositoryProvider;
    this.questionRepositoryProvider = questionRepositoryProvider;
    this.gameSettingsProvider = gameSettingsProvider;
  }

  @Override
  public TeamResultViewModel.Factory get() {
    // Inputs are resolved left to right, so if one provider throws, the ones after it are not
    // called and the module method is never reached.
    return factory(module, resultsProvider.get(), imageMatchRepositoryProvider.get(), questionRepositoryProvider.get(), gameSettingsProvider.get());
  }

  public static TeamResultModule_FactoryFactory create(TeamResultModule module,
      Provider<ResultsRepository> resultsProvider,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider,
      Provider<QuestionRepository> questionRepositoryProvider,
      Provider<Settings> gameSettingsProvider) {
    // Arguments must arrive in the same order as the constructor expects; all four are distinct
    // types, so a mismatch would fail at compile time.
    return new TeamResultModule_FactoryFactory(module, resultsProvider, imageMatchRepositoryProvider, questionRepositoryProvider, gameSettingsProvider);
  }

  public static TeamResultViewModel.Factory factory(TeamResultModule instance,
      ResultsRepository results, ImageMatchRepository imageMatchRepository,
      QuestionRepository questionRepository, Settings gameSettings) {
    // Static form lets a caller pass already resolved inputs instead of providers, adding only the
    // null check on the module's result.
    return Preconditions.checkNotNullFromProvides(instance.factory(results, imageMatchRepository, questionRepository, gameSettings));
  }
}
