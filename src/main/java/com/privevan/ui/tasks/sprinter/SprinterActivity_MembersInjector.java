/*
 * Sets three fields on a SprinterActivity: its LocationRepository, its SprinterViewModel and its
 * RxPermissions. injectMembers draws one value from each provider in that order and passes it to a
 * static setter that assigns the field directly. DaggerSprinterComponent calls the setters on
 * their own with values it supplies itself. Each injectMembers call asks the providers again, so
 * whether instances are shared depends on how the providers are scoped.
 */
package com.privevan.ui.tasks.sprinter;

import com.privevan.location.data.LocationRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SprinterActivity_MembersInjector implements MembersInjector<SprinterActivity> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<SprinterViewModel> vmProvider;

  private final Provider<RxPermissions> permissionsProvider;

  public SprinterActivity_MembersInjector(
      Provider<LocationRepository> locationRepositoryProvider, Provider<SprinterViewModel> vmProvider,
      Provider<RxPermissions> permissionsProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.vmProvider = vmProvider;
    this.permissionsProvider = permissionsProvider;
  }

  public static MembersInjector<SprinterActivity> create(
      Provider<LocationRepository> locationRepositoryProvider, Provider<SprinterViewModel> vmProvider,
      Provider<RxPermissions> permissionsProvider) {
    return new SprinterActivity_MembersInjector(locationRepositoryProvider, vmProvider, permissionsProvider);
  }

  @Override
  public void injectMembers(SprinterActivity instance) {
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectVm(instance, vmProvider.get());
    // The three fields do not depend on each other, so the order matters only if a provider's get
    // has side effects.
    injectPermissions(instance, permissionsProvider.get());
  }

  public static void injectLocationRepository(SprinterActivity instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectVm(SprinterActivity instance, SprinterViewModel vm) {
    instance.vm = vm;
  }

  public static void injectPermissions(SprinterActivity instance, RxPermissions permissions) {
    instance.permissions = permissions;
  }
}
