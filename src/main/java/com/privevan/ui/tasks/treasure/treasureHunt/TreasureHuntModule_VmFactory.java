/*
 * Produces ArGameViewModel by calling the vm method of a TreasureHuntModule instance with the
 * activity and five other dependencies. Providers are stored at construction and resolved only
 * when get runs, once each per call. The resolved values are then forwarded to the static vm
 * helper. That helper rejects a null result, so the module method must never return null.
 */
package com.privevan.ui.tasks.treasure.treasureHunt;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TreasureHuntModule_VmFactory implements Factory<ArGameViewModel> {
  /**
   * The same module instance serves every get call.
   */
  private final TreasureHuntModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<DetectiveRepository> detectiveRepositoryProvider;

  private final Provider<TreasureRepository> treasureRepositoryProvider;

  private final Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public TreasureHuntModule_VmFactory(TreasureHuntModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider,
      Provider<TreasureRepository> treasureRepositoryProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.detectiveRepositoryProvider = detectiveRepositoryProvider;
    this.treasureRepositoryProvider = treasureRepositoryProvider;
    this.goldDiggerRepositoryProvider = goldDiggerRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public ArGameViewModel get() {
    // Nothing is cached here, and each call asks the module for a new result;
    // DaggerTreasureHuntComponent wraps this factory in DoubleCheck to keep one view model per
    // component.
    return vm(module, activityProvider.get(), networkStatusProvider.get(), detectiveRepositoryProvider.get(), treasureRepositoryProvider.get(), goldDiggerRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same seven arguments in the same order.
   */
  public static TreasureHuntModule_VmFactory create(TreasureHuntModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider,
      Provider<TreasureRepository> treasureRepositoryProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new TreasureHuntModule_VmFactory(module, activityProvider, networkStatusProvider, detectiveRepositoryProvider, treasureRepositoryProvider, goldDiggerRepositoryProvider, locationRepositoryProvider);
  }

  /**
   * Static, so code holding the values can call the module method without providers;
   * checkNotNullFromProvides throws NullPointerException when that method returns null.
   */
  public static ArGameViewModel vm(TreasureHuntModule instance, FragmentActivity activity,
      NetworkStatus networkStatus, DetectiveRepository detectiveRepository,
      TreasureRepository treasureRepository, GoldDiggerRepository goldDiggerRepository,
      LocationRepository locationRepository) {
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, networkStatus, detectiveRepository, treasureRepository, goldDiggerRepository, locationRepository));
  }
}
