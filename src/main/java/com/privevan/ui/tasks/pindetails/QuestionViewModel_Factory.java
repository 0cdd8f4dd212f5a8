/*
 * Builds QuestionViewModel instances by calling its five-argument constructor directly. Each
 * dependency is taken from a provider at the moment get() runs. The providers are stored in the
 * same order as the constructor parameters: question repository, location repository, user
 * repository, network status, settings. That order must stay aligned with the constructor, because
 * newInstance passes them positionally.
 */
package com.privevan.ui.tasks.pindetails;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.map.QuestionRepository;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionViewModel_Factory implements Factory<QuestionViewModel> {
  private final Provider<QuestionRepository> questionRepoProvider;

  private final Provider<LocationRepository> locationRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<Settings> gameSettingsProvider;

  public QuestionViewModel_Factory(Provider<QuestionRepository> questionRepoProvider,
      Provider<LocationRepository> locationRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<Settings> gameSettingsProvider) {
    this.questionRepoProvider = questionRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.gameSettingsProvider = gameSettingsProvider;
  }

  @Override
  public QuestionViewModel get() {
    // Every call resolves all five providers and constructs a new view model, so callers get a
    // distinct QuestionViewModel per get().
    return newInstance(questionRepoProvider.get(), locationRepoProvider.get(), userRepoProvider.get(), networkStatusProvider.get(), gameSettingsProvider.get());
  }

  /**
   * Static shorthand for the constructor; it only captures the providers.
   */
  public static QuestionViewModel_Factory create(
      Provider<QuestionRepository> questionRepoProvider,
      Provider<LocationRepository> locationRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<Settings> gameSettingsProvider) {
    return new QuestionViewModel_Factory(questionRepoProvider, locationRepoProvider, userRepoProvider, networkStatusProvider, gameSettingsProvider);
  }

  public static QuestionViewModel newInstance(QuestionRepository questionRepository,
      LocationRepository locationRepository, UserRepository userRepository,
      NetworkStatus networkStatus, Settings settings) {
    // No null check is needed here, unlike the module-backed factories in this package, because a
    // constructor call cannot return null.
    return new QuestionViewModel(questionRepository, locationRepository, userRepository, networkStatus, settings);
  }
}
