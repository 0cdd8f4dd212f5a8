/*
 * Builds a CheckInManager by calling TrackingModule.locationPoster with a LocationDao, a MapDao
 * and a LocationDeviceDataSource. get() resolves all three from its providers on every call and
 * creates a new CheckInManager each time. Any caching is left to whoever wraps this factory, as
 * DaggerTrackingComponent does with DoubleCheck.
 */
package com.privevan.location.tracking.di;

import com.privevan.location.data.db.LocationDao;
import com.privevan.location.data.device.LocationDeviceDataSource;
import com.privevan.location.tracking.CheckInManager;
import com.privevan.map.data.database.MapDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_LocationPosterFactory implements Factory<CheckInManager> {
  private final TrackingModule module;

  private final Provider<LocationDao> locationDaoProvider;

  private final Provider<MapDao> mapDaoProvider;

  private final Provider<LocationDeviceDataSource> deviceProvider;

  public TrackingModule_LocationPosterFactory(TrackingModule module,
      Provider<LocationDao> locationDaoProvider, Provider<MapDao> mapDaoProvider,
      Provider<LocationDeviceDataSource> deviceProvider) {
    this.module = module;
    this.locationDaoProvider = locationDaoProvider;
    this.mapDaoProvider = mapDaoProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public CheckInManager get() {
    // The three dependencies are fetched in argument order, so a provider that throws stops the
    // build before the later providers are asked.
    return locationPoster(module, locationDaoProvider.get(), mapDaoProvider.get(), deviceProvider.get());
  }

  public static TrackingModule_LocationPosterFactory create(TrackingModule module,
      Provider<LocationDao> locationDaoProvider, Provider<MapDao> mapDaoProvider,
      Provider<LocationDeviceDataSource> deviceProvider) {
    return new TrackingModule_LocationPosterFactory(module, locationDaoProvider, mapDaoProvider, deviceProvider);
  }

  /**
   * A static entry point that needs no factory instance. It throws NullPointerException if the
   * module method returns null instead of passing the null on.
   */
  public static CheckInManager locationPoster(TrackingModule instance, LocationDao locationDao,
      MapDao mapDao, LocationDeviceDataSource device) {
    return Preconditions.checkNotNullFromProvides(instance.locationPoster(locationDao, mapDao, device));
  }
}
