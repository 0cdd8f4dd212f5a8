/*
 * Supplies a QuestionViewModel.Factory by delegating to PinDetailsModule.questionVmFactory. Its
 * output type is the same one PinDetailsModule_QuestionVmFactory takes through its factory
 * provider. The providers for the question repository, location repository, user repository,
 * network status and settings are held unread until get(). They are then resolved in that order
 * and passed with the module to the static helper, which null-checks the module's result.
 */
package com.privevan.ui.tasks.pindetails;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.map.QuestionRepository;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinDetailsModule_QuestionVmFactoryFactory implements Factory<QuestionViewModel.Factory> {
  private final PinDetailsModule module;

  private final Provider<QuestionRepository> questionRepoProvider;

  private final Provider<LocationRepository> locationRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<Settings> gameSettingsProvider;

  /**
   * Only stores references; a null provider is not detected here and would fail only when get()
   * dereferences it.
   */
  public PinDetailsModule_QuestionVmFactoryFactory(PinDetailsModule module,
      Provider<QuestionRepository> questionRepoProvider,
      Provider<LocationRepository> locationRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<Settings> gameSettingsProvider) {
    this.module = module;
    this.questionRepoProvider = questionRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.gameSettingsProvider = gameSettingsProvider;
  }

  @Override
  public QuestionViewModel.Factory get() {
    // Each call re-reads every provider, so two calls can produce two different factories.
    return questionVmFactory(module, questionRepoProvider.get(), locationRepoProvider.get(), userRepoProvider.get(), networkStatusProvider.get(), gameSettingsProvider.get());
  }

  /**
   * Static shorthand for the constructor with identical argument order.
   */
  public static PinDetailsModule_QuestionVmFactoryFactory create(PinDetailsModule module,
      Provider<QuestionRepository> questionRepoProvider,
      Provider<LocationRepository> locationRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<Settings> gameSettingsProvider) {
    return new PinDetailsModule_QuestionVmFactoryFactory(module, questionRepoProvider, locationRepoProvider, userRepoProvider, networkStatusProvider, gameSettingsProvider);
  }

  public static QuestionViewModel.Factory questionVmFactory(PinDetailsModule instance,
      QuestionRepository questionRepository, LocationRepository locationRepository,
      UserRepository userRepository, NetworkStatus networkStatus, Settings settings) {
    // checkNotNullFromProvides throws a NullPointerException when questionVmFactory returns null
    // and otherwise passes the value through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.questionVmFactory(questionRepository, locationRepository, userRepository, networkStatus, settings));
  }
}
