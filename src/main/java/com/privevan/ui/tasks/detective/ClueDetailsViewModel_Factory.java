/*
 * Builds a ClueDetailsViewModel from three dependencies. get resolves the network status, location
 * repository and detective repository providers in that order and passes the results to
 * newInstance, which calls the constructor. The static create and newInstance give two entry
 * points: one wraps providers for later use, the other builds at once from values the caller
 * already holds.
 */
package com.privevan.ui.tasks.detective;

import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.location.data.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClueDetailsViewModel_Factory implements Factory<ClueDetailsViewModel> {
  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<LocationRepository> locationRepoProvider;

  private final Provider<DetectiveRepository> detectiveRepositoryProvider;

  public ClueDetailsViewModel_Factory(Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationRepoProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider) {
    this.networkStatusProvider = networkStatusProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.detectiveRepositoryProvider = detectiveRepositoryProvider;
  }

  @Override
  public ClueDetailsViewModel get() {
    // Each call queries every provider again and creates a new view model, so nothing is cached
    // here; any sharing depends on the providers passed in.
    return newInstance(networkStatusProvider.get(), locationRepoProvider.get(), detectiveRepositoryProvider.get());
  }

  public static ClueDetailsViewModel_Factory create(Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationRepoProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider) {
    return new ClueDetailsViewModel_Factory(networkStatusProvider, locationRepoProvider, detectiveRepositoryProvider);
  }

  public static ClueDetailsViewModel newInstance(NetworkStatus networkStatus,
      LocationRepository locationRepo, DetectiveRepository detectiveRepository) {
    return new ClueDetailsViewModel(networkStatus, locationRepo, detectiveRepository);
  }
}
