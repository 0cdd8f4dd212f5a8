/*
 * Sets the CheckInManager and LocationUploader fields of a TrackingForegroundService from two
 * providers. injectMembers pulls one value from each provider per call and hands it to the
 * matching static setter. The static setters can also be called directly, as
 * DaggerTrackingComponent does with values it already holds.
 */
package com.privevan.location.tracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackingForegroundService_MembersInjector implements MembersInjector<TrackingForegroundService> {
  private final Provider<CheckInManager> checkInManagerProvider;

  private final Provider<LocationUploader> locationUploaderProvider;

  public TrackingForegroundService_MembersInjector(
      Provider<CheckInManager> checkInManagerProvider,
      Provider<LocationUploader> locationUploaderProvider) {
    this.checkInManagerProvider = checkInManagerProvider;
    this.locationUploaderProvider = locationUploaderProvider;
  }

  public static MembersInjector<TrackingForegroundService> create(
      Provider<CheckInManager> checkInManagerProvider,
      Provider<LocationUploader> locationUploaderProvider) {
    return new TrackingForegroundService_MembersInjector(checkInManagerProvider, locationUploaderProvider);
  }

  @Override
  public void injectMembers(TrackingForegroundService instance) {
    // Each call to injectMembers calls get() on both providers. Whether the service receives a
    // shared or a fresh object therefore depends on the providers passed to create.
    injectCheckInManager(instance, checkInManagerProvider.get());
    injectLocationUploader(instance, locationUploaderProvider.get());
  }

  public static void injectCheckInManager(TrackingForegroundService instance,
      CheckInManager checkInManager) {
    instance.checkInManager = checkInManager;
  }

  public static void injectLocationUploader(TrackingForegroundService instance,
      LocationUploader locationUploader) {
    instance.locationUploader = locationUploader;
  }
}
