/*
 * Produces a TreasureListViewModel by calling TreasureListModule.vm with an activity, a location
 * repository and a treasure repository. Each of these comes from its own provider when get runs.
 * The static vm method makes the call and rejects a null result. The list component wraps this
 * factory in DoubleCheck, so the module method runs once per component.
 */
package com.privevan.ui.tasks.treasure.treasureList;

import androidx.fragment.app.FragmentActivity;

import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoPrimitiveUsage"
})
public final class TreasureListModule_VmFactory implements Factory<TreasureListViewModel> {
  private final TreasureListModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<LocationRepository> locationProvider;

  private final Provider<TreasureRepository> treasureRepositoryProvider;

  public TreasureListModule_VmFactory(TreasureListModule module,
      Provider<FragmentActivity> activityProvider, Provider<LocationRepository> locationProvider,
      Provider<TreasureRepository> treasureRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.locationProvider = locationProvider;
    this.treasureRepositoryProvider = treasureRepositoryProvider;
  }

  @Override
  public TreasureListViewModel get() {
    // All three providers are read on every call and nothing is kept between calls, so any caching
    // is up to the caller.
    return vm(module, activityProvider.get(), locationProvider.get(), treasureRepositoryProvider.get());
  }

  public static TreasureListModule_VmFactory create(TreasureListModule module,
      Provider<FragmentActivity> activityProvider, Provider<LocationRepository> locationProvider,
      Provider<TreasureRepository> treasureRepositoryProvider) {
    return new TreasureListModule_VmFactory(module, activityProvider, locationProvider, treasureRepositoryProvider);
  }

  public static TreasureListViewModel vm(TreasureListModule instance,
      FragmentActivity activity, LocationRepository locationRepository,
      TreasureRepository treasureRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // view model never reaches the activity.
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, locationRepository, treasureRepository));
  }
}
