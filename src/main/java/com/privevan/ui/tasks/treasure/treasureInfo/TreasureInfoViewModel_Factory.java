/*
 * Creates a TreasureInfoViewModel by calling its constructor directly with a location repository,
 * a treasure repository and the game settings. Unlike TreasureInfoModule_VmFactory, it needs no
 * activity and no module. The component in this package builds its view model through the module
 * factory, not through this one.
 */
package com.privevan.ui.tasks.treasure.treasureInfo;

import com.privevan.api.events.struct.Settings;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TreasureInfoViewModel_Factory implements Factory<TreasureInfoViewModel> {
  private final Provider<LocationRepository> locationRepoProvider;

  private final Provider<TreasureRepository> treasureRepositoryProvider;

  private final Provider<Settings> gameSettingsProvider;

  public TreasureInfoViewModel_Factory(Provider<LocationRepository> locationRepoProvider,
      Provider<TreasureRepository> treasureRepositoryProvider,
      Provider<Settings> gameSettingsProvider) {
    this.locationRepoProvider = locationRepoProvider;
    this.treasureRepositoryProvider = treasureRepositoryProvider;
    this.gameSettingsProvider = gameSettingsProvider;
  }

  @Override
  public TreasureInfoViewModel get() {
    // Each call asks all three providers again and builds a new view model; nothing here reuses an
    // earlier instance.
    return newInstance(locationRepoProvider.get(), treasureRepositoryProvider.get(), gameSettingsProvider.get());
  }

  public static TreasureInfoViewModel_Factory create(
      Provider<LocationRepository> locationRepoProvider,
      Provider<TreasureRepository> treasureRepositoryProvider,
      Provider<Settings> gameSettingsProvider) {
    return new TreasureInfoViewModel_Factory(locationRepoProvider, treasureRepositoryProvider, gameSettingsProvider);
  }

  public static TreasureInfoViewModel newInstance(LocationRepository locationRepo,
      TreasureRepository treasureRepository, Settings gameSettings) {
    // No null check is needed here, since a constructor call cannot yield null.
    return new TreasureInfoViewModel(locationRepo, treasureRepository, gameSettings);
  }
}
