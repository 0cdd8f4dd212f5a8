/*
 * Supplies a ClueDetailsViewModel by delegating to the module's vmClue method. get resolves the
 * activity, network status, location repository and detective repository providers at call time.
 * It passes them, with the module, to the static vmClue, which rejects a null result. create only
 * stores the module and the providers, so nothing is resolved until get is called.
 */
package com.privevan.ui.tasks.detective.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.tasks.detective.ClueDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectiveModule_VmClueFactory implements Factory<ClueDetailsViewModel> {
  /**
   * Needed because vmClue is an instance method on the module; the component passes in its own
   * DetectiveModule, which may be the default one created by the Builder.
   */
  private final DetectiveModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<LocationRepository> locationProvider;

  private final Provider<DetectiveRepository> detectiveRepositoryProvider;

  public DetectiveModule_VmClueFactory(DetectiveModule module,
      Provider<FragmentActivity> activityProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.locationProvider = locationProvider;
    this.detectiveRepositoryProvider = detectiveRepositoryProvider;
  }

  @Override
  public ClueDetailsViewModel get() {
    // Each call produces a new view model unless the caller wraps this factory, as the component
    // does with DoubleCheck.
    return vmClue(module, activityProvider.get(), networkStatusProvider.get(), locationProvider.get(), detectiveRepositoryProvider.get());
  }

  public static DetectiveModule_VmClueFactory create(DetectiveModule module,
      Provider<FragmentActivity> activityProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationProvider,
      Provider<DetectiveRepository> detectiveRepositoryProvider) {
    return new DetectiveModule_VmClueFactory(module, activityProvider, networkStatusProvider, locationProvider, detectiveRepositoryProvider);
  }

  public static ClueDetailsViewModel vmClue(DetectiveModule instance, FragmentActivity activity,
      NetworkStatus networkStatus, LocationRepository locationRepo,
      DetectiveRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.vmClue(activity, networkStatus, locationRepo, repository));
  }
}
