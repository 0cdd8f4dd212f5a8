/*
 * Supplies a DetectiveDetailsViewModel by delegating to the module's vmDetective method. get reads
 * five providers at call time: activity, game storage, network status, location repository and
 * detective repository. It passes their values, with the module, to the static vmDetective, which
 * fails on a null result. The static method can also be called directly with values already in
 * hand, bypassing the providers.
 */
package com.privevan.ui.tasks.detective.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.GameStorage;
import com.privevan.ui.tasks.detective.DetectiveDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectiveModule_VmDetectiveFactory implements Factory<DetectiveDetailsViewModel> {
  private final DetectiveModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<GameStorage> gameStorageProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<LocationRepository> locationProvider;

  private final Provider<DetectiveRepository> detectiveRepositoryProvider;

  /**
   * Only stores references; no provider is queried until get runs, so creating this factory
   * resolves none of the dependencies.
   */
  public DetectiveModule_VmDetectiveFactory(DetectiveModule module,
      Provider<FragmentActivity> activityProvider, Provider<GameStorage> gameStorageProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.gameStorageProvider = gameStorageProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.locationProvider = locationProvider;
    this.detectiveRepositoryProvider = detectiveRepositoryProvider;
  }

  @Override
  public DetectiveDetailsViewModel get() {
    // Each call resolves the providers again and builds a new view model; the component wraps this
    // factory in DoubleCheck, so within a component it runs only once.
    return vmDetective(module, activityProvider.get(), gameStorageProvider.get(), networkStatusProvider.get(), locationProvider.get(), detectiveRepositoryProvider.get());
  }

  public static DetectiveModule_VmDetectiveFactory create(DetectiveModule module,
      Provider<FragmentActivity> activityProvider, Provider<GameStorage> gameStorageProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider) {
    return new DetectiveModule_VmDetectiveFactory(module, activityProvider, gameStorageProvider, networkStatusProvider, locationProvider, detectiveRepositoryProvider);
  }

  public static DetectiveDetailsViewModel vmDetective(DetectiveModule instance,
      FragmentActivity activity, GameStorage gameStorage, NetworkStatus networkStatus,
      LocationRepository locationRepo, DetectiveRepository repository) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // activity's vm field.
    return Preconditions.checkNotNullFromProvides(instance.vmDetective(activity, gameStorage, networkStatus, locationRepo, repository));
  }
}
