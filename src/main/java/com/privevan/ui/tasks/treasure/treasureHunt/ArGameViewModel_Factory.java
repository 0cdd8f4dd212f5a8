/*
 * Builds a new ArGameViewModel from six collaborators: three task repositories, a network status,
 * a location repository and AR object data. The constructor only stores providers, and nothing is
 * fetched until get runs. get then pulls one value from each provider and passes them to
 * newInstance in the view model constructor's parameter order. Nothing is cached here, so each get
 * call makes a fresh view model.
 */
package com.privevan.ui.tasks.treasure.treasureHunt;

import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArGameViewModel_Factory implements Factory<ArGameViewModel> {
  private final Provider<TreasureRepository> treasureRepositoryProvider;

  private final Provider<DetectiveRepository> detectiveRepositoryProvider;

  private final Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<ArObjectData> arObjectDataProvider;

  public ArGameViewModel_Factory(Provider<TreasureRepository> treasureRepositoryProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ArObjectData> arObjectDataProvider) {
    this.treasureRepositoryProvider = treasureRepositoryProvider;
    this.detectiveRepositoryProvider = detectiveRepositoryProvider;
    this.goldDiggerRepositoryProvider = goldDiggerRepositoryProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.arObjectDataProvider = arObjectDataProvider;
  }

  @Override
  public ArGameViewModel get() {
    // Providers are read left to right, so if one throws, the providers after it are never asked;
    // distinct calls share dependency objects only if the providers themselves hand out shared
    // instances.
    return newInstance(treasureRepositoryProvider.get(), detectiveRepositoryProvider.get(), goldDiggerRepositoryProvider.get(), networkStatusProvider.get(), locationRepositoryProvider.get(), arObjectDataProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static ArGameViewModel_Factory create(
      Provider<TreasureRepository> treasureRepositoryProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ArObjectData> arObjectDataProvider) {
    return new ArGameViewModel_Factory(treasureRepositoryProvider, detectiveRepositoryProvider, goldDiggerRepositoryProvider, networkStatusProvider, locationRepositoryProvider, arObjectDataProvider);
  }

  /**
   * Builds the view model from values the caller already holds, bypassing providers; the arguments
   * must follow the ArGameViewModel constructor's order.
   */
  public static ArGameViewModel newInstance(TreasureRepository treasureRepository,
      DetectiveRepository detectiveRepository, GoldDiggerRepository goldDiggerRepository,
      NetworkStatus networkStatus, LocationRepository locationRepository,
      ArObjectData arObjectData) {
    return new ArGameViewModel(treasureRepository, detectiveRepository, goldDiggerRepository, networkStatus, locationRepository, arObjectData);
  }
}
