/*
 * Produces a TreasureInfoViewModel by calling TreasureInfoModule.vm with an activity, a location
 * repository, a treasure repository and the game settings. Each of these is taken from its own
 * provider at the moment get runs. The static vm method makes the actual call and rejects a null
 * result. The component wraps this factory in DoubleCheck, so the module method runs once per
 * component.
 */
package com.privevan.ui.tasks.treasure.treasureInfo;

import androidx.fragment.app.FragmentActivity;

import com.privevan.api.events.struct.Settings;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TreasureInfoModule_VmFactory implements Factory<TreasureInfoViewModel> {
  private final TreasureInfoModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<LocationRepository> locationProvider;

  private final Provider<TreasureRepository> treasureRepositoryProvider;

  private final Provider<Settings> gameSettingsProvider;

  public TreasureInfoModule_VmFactory(TreasureInfoModule module,
      Provider<FragmentActivity> activityProvider, Provider<LocationRepository> locationProvider,
      Provider<TreasureRepository> treasureRepositoryProvider,
      Provider<Settings> gameSettingsProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.locationProvider = locationProvider;
    this.treasureRepositoryProvider = treasureRepositoryProvider;
    this.gameSettingsProvider = gameSettingsProvider;
  }

  @Override
  public TreasureInfoViewModel get() {
    // Reads all four providers on every call, in argument order, and keeps nothing between calls,
    // so any caching is left to whoever wraps this factory.
    return vm(module, activityProvider.get(), locationProvider.get(), treasureRepositoryProvider.get(), gameSettingsProvider.get());
  }

  public static TreasureInfoModule_VmFactory create(TreasureInfoModule module,
      Provider<FragmentActivity> activityProvider, Provider<LocationRepository> locationProvider,
      Provider<TreasureRepository> treasureRepositoryProvider,
      Provider<Settings> gameSettingsProvider) {
    return new TreasureInfoModule_VmFactory(module, activityProvider, locationProvider, treasureRepositoryProvider, gameSettingsProvider);
  }

  public static TreasureInfoViewModel vm(TreasureInfoModule instance,
      FragmentActivity activity, LocationRepository locationRepository,
      TreasureRepository treasureRepository, Settings gameSettings) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // an activity never receives a null view model through this path.
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, locationRepository, treasureRepository, gameSettings));
  }
}
