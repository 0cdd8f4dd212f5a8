/*
 * Supplies a SprinterViewModel.Factory by passing five services from providers to the module's
 * viewModelFactory method: a LocationRepository, a SprinterRepository, a UserRepository, a
 * NetworkStatus and the game Settings. Every get resolves all five providers in that fixed order
 * and asks the module for a new factory. Reusing a single instance therefore relies on the
 * caller's DoubleCheck wrapper. The static viewModelFactory method can be called with values
 * already resolved, and it throws when the module returns null.
 */
package com.privevan.ui.tasks.sprinter.di;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.tasks.sprinter.SprinterRepository;
import com.privevan.ui.tasks.sprinter.SprinterViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SprinterModule_ViewModelFactoryFactory implements Factory<SprinterViewModel.Factory> {
  private final SprinterModule module;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<SprinterRepository> sprinterRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<Settings> gameSettingsProvider;

  /**
   * Only stores references; no provider is called until get.
   */
  public SprinterModule_ViewModelFactoryFactory(SprinterModule module,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SprinterRepository> sprinterRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<Settings> gameSettingsProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.sprinterRepositoryProvider = sprinterRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.gameSettingsProvider = gameSettingsProvider;
  }

  @Override
  public SprinterViewModel.Factory get() {
    // The arguments follow the module method's parameter order: location, sprinter, user, network
    // status, settings. The types all differ, so swapping two would not compile, but this order
    // also fixes the order of the lookups against the game component.
    return viewModelFactory(module, locationRepositoryProvider.get(), sprinterRepositoryProvider.get(), userRepositoryProvider.get(), networkStatusProvider.get(), gameSettingsProvider.get());
  }

  public static SprinterModule_ViewModelFactoryFactory create(SprinterModule module,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SprinterRepository> sprinterRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<Settings> gameSettingsProvider) {
    return new SprinterModule_ViewModelFactoryFactory(module, locationRepositoryProvider, sprinterRepositoryProvider, userRepositoryProvider, networkStatusProvider, gameSettingsProvider);
  }

  public static SprinterViewModel.Factory viewModelFactory(SprinterModule instance,
      LocationRepository locationRepository, SprinterRepository sprinterRepository,
      UserRepository userRepository, NetworkStatus networkStatus, Settings gameSettings) {
    // A null factory from the module throws here rather than reaching
    // SprinterModule_ViewModelFactory.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(locationRepository, sprinterRepository, userRepository, networkStatus, gameSettings));
  }
}
