/*
 * Produces the TrackingSettingsViewModel.Factory by passing NetworkStatus, LocationRepository and
 * UserRepository to TrackingSettingsModule.viewModelFactory. It sits first in the settings chain,
 * and its result reaches TrackingSettingsModule_ViewModelFactory through that class's
 * factoryProvider. Each get() resolves all three providers afresh and calls the module again.
 */
package com.privevan.location.tracking.settings;

import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingSettingsModule_ViewModelFactoryFactory implements Factory<TrackingSettingsViewModel.Factory> {
  private final TrackingSettingsModule module;

  private final Provider<NetworkStatus> networkStatusProvider;

  /**
   * Supplies the LocationRepository that the module receives as its location argument.
   */
  private final Provider<LocationRepository> locationProvider;

  private final Provider<UserRepository> userProvider;

  public TrackingSettingsModule_ViewModelFactoryFactory(TrackingSettingsModule module,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationProvider, Provider<UserRepository> userProvider) {
    this.module = module;
    this.networkStatusProvider = networkStatusProvider;
    this.locationProvider = locationProvider;
    this.userProvider = userProvider;
  }

  @Override
  public TrackingSettingsViewModel.Factory get() {
    // Providers are resolved in argument order, so if NetworkStatus fails, the repositories are
    // never requested.
    return viewModelFactory(module, networkStatusProvider.get(), locationProvider.get(), userProvider.get());
  }

  public static TrackingSettingsModule_ViewModelFactoryFactory create(TrackingSettingsModule module,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocationRepository> locationProvider, Provider<UserRepository> userProvider) {
    return new TrackingSettingsModule_ViewModelFactoryFactory(module, networkStatusProvider, locationProvider, userProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, rather than passing a null
   * Factory on to the view model step.
   */
  public static TrackingSettingsViewModel.Factory viewModelFactory(TrackingSettingsModule instance,
      NetworkStatus networkStatus, LocationRepository location, UserRepository user) {
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(networkStatus, location, user));
  }
}
