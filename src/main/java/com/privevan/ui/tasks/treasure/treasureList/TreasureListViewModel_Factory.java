/*
 * Creates a TreasureListViewModel by calling its constructor directly with a location repository
 * and a treasure repository. It needs neither an activity nor TreasureListModule. The list
 * component in this package builds its view model through TreasureListModule_VmFactory instead.
 */
package com.privevan.ui.tasks.treasure.treasureList;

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
public final class TreasureListViewModel_Factory implements Factory<TreasureListViewModel> {
  private final Provider<LocationRepository> locationRepoProvider;

  private final Provider<TreasureRepository> treasureRepositoryProvider;

  public TreasureListViewModel_Factory(Provider<LocationRepository> locationRepoProvider,
      Provider<TreasureRepository> treasureRepositoryProvider) {
    this.locationRepoProvider = locationRepoProvider;
    this.treasureRepositoryProvider = treasureRepositoryProvider;
  }

  @Override
  public TreasureListViewModel get() {
    // Each call asks both providers again and returns a new view model; no instance is reused.
    return newInstance(locationRepoProvider.get(), treasureRepositoryProvider.get());
  }

  public static TreasureListViewModel_Factory create(
      Provider<LocationRepository> locationRepoProvider,
      Provider<TreasureRepository> treasureRepositoryProvider) {
    return new TreasureListViewModel_Factory(locationRepoProvider, treasureRepositoryProvider);
  }

  public static TreasureListViewModel newInstance(LocationRepository locationRepo,
      TreasureRepository treasureRepository) {
    // Unlike the module path, this has no null check, because a constructor call cannot produce
    // null.
    return new TreasureListViewModel(locationRepo, treasureRepository);
  }
}
