/*
 * Supplies an ImageMatchViewModel.Factory by delegating to PinDetailsModule.imVmFactory. The
 * constructor only stores the module and five providers. Nothing is resolved until get() runs. At
 * that point the image-match repository, location repository, user repository, network status and
 * settings providers are read in that order. Their values go with the module to the static
 * imVmFactory helper, which rejects a null result from the module method.
 */
package com.privevan.ui.tasks.pindetails;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.map.ImageMatchRepository;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinDetailsModule_ImVmFactoryFactory implements Factory<ImageMatchViewModel.Factory> {
  private final PinDetailsModule module;

  private final Provider<ImageMatchRepository> imageMatchRepoProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<Settings> gameSettingsProvider;

  public PinDetailsModule_ImVmFactoryFactory(PinDetailsModule module,
      Provider<ImageMatchRepository> imageMatchRepoProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<UserRepository> userRepoProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<Settings> gameSettingsProvider) {
    this.module = module;
    this.imageMatchRepoProvider = imageMatchRepoProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.userRepoProvider = userRepoProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.gameSettingsProvider = gameSettingsProvider;
  }

  @Override
  public ImageMatchViewModel.Factory get() {
    // All five providers are queried on every call, so repeated get() calls can yield distinct
    // factories; whether the underlying dependencies are shared depends on how those providers are
    // bound.
    return imVmFactory(module, imageMatchRepoProvider.get(), locationRepositoryProvider.get(), userRepoProvider.get(), networkStatusProvider.get(), gameSettingsProvider.get());
  }

  /**
   * Equivalent to calling the constructor; no provider is touched until get() is invoked on the
   * returned object.
   */
  public static PinDetailsModule_ImVmFactoryFactory create(PinDetailsModule module,
      Provider<ImageMatchRepository> imageMatchRepoProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<UserRepository> userRepoProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<Settings> gameSettingsProvider) {
    return new PinDetailsModule_ImVmFactoryFactory(module, imageMatchRepoProvider, locationRepositoryProvider, userRepoProvider, networkStatusProvider, gameSettingsProvider);
  }

  public static ImageMatchViewModel.Factory imVmFactory(PinDetailsModule instance,
      ImageMatchRepository imageMatchRepository, LocationRepository locationRepository,
      UserRepository userRepository, NetworkStatus networkStatus, Settings settings) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null and
    // otherwise returns the value unchanged, so a null factory never reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.imVmFactory(imageMatchRepository, locationRepository, userRepository, networkStatus, settings));
  }
}
