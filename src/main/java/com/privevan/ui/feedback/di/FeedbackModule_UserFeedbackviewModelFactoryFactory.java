/*
 * Builds the PlayerFeedbackViewModel.Factory by passing a feedback repository, network status and
 * location repository to FeedbackModule.userFeedbackviewModelFactory. get resolves all three
 * providers on each call and then delegates to the static method, which the component can also
 * call with values it already has.
 */
package com.privevan.ui.feedback.di;

import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.feedback.repository.FeedbackRepository;
import com.privevan.ui.user_feedback.PlayerFeedbackViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackModule_UserFeedbackviewModelFactoryFactory implements Factory<PlayerFeedbackViewModel.Factory> {
  private final FeedbackModule module;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public FeedbackModule_UserFeedbackviewModelFactoryFactory(FeedbackModule module,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public PlayerFeedbackViewModel.Factory get() {
    // Dependencies are fetched eagerly in argument order: feedback, then network, then location.
    // If one provider throws, the later ones are not called and no factory is built.
    return userFeedbackviewModelFactory(module, feedbackRepositoryProvider.get(), networkStatusProvider.get(), locationRepositoryProvider.get());
  }

  public static FeedbackModule_UserFeedbackviewModelFactoryFactory create(FeedbackModule module,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    // Only captures the providers; the module and its dependencies are not touched until get is
    // called.
    return new FeedbackModule_UserFeedbackviewModelFactoryFactory(module, feedbackRepositoryProvider, networkStatusProvider, locationRepositoryProvider);
  }

  public static PlayerFeedbackViewModel.Factory userFeedbackviewModelFactory(
      FeedbackModule instance, FeedbackRepository feedbackRepository, NetworkStatus networkStatus,
      LocationRepository locationRepository) {
    // Rejects a null factory from the module with a NullPointerException instead of passing it on
    // to the view model provider.
    return Preconditions.checkNotNullFromProvides(instance.userFeedbackviewModelFactory(feedbackRepository, networkStatus, locationRepository));
  }
}
