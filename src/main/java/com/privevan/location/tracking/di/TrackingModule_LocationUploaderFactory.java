/*
 * Builds a LocationUploader by handing a LocationDao and a PersistenceDbDataSource to
 * TrackingModule.locationUploader. Every get() resolves both providers and calls the module again,
 * so it returns a new object on each call unless the caller memoizes it.
 */
package com.privevan.location.tracking.di;

import com.privevan.location.data.db.LocationDao;
import com.privevan.location.tracking.LocationUploader;
import com.privevan.map.data.database.PersistenceDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_LocationUploaderFactory implements Factory<LocationUploader> {
  private final TrackingModule module;

  private final Provider<LocationDao> locationDaoProvider;

  private final Provider<PersistenceDbDataSource> persistenceDbDataSourceProvider;

  public TrackingModule_LocationUploaderFactory(TrackingModule module,
      Provider<LocationDao> locationDaoProvider,
      Provider<PersistenceDbDataSource> persistenceDbDataSourceProvider) {
    this.module = module;
    this.locationDaoProvider = locationDaoProvider;
    this.persistenceDbDataSourceProvider = persistenceDbDataSourceProvider;
  }

  @Override
  public LocationUploader get() {
    // The PersistenceDbDataSource from the second provider becomes the module method's
    // localStorage argument.
    return locationUploader(module, locationDaoProvider.get(), persistenceDbDataSourceProvider.get());
  }

  public static TrackingModule_LocationUploaderFactory create(TrackingModule module,
      Provider<LocationDao> locationDaoProvider,
      Provider<PersistenceDbDataSource> persistenceDbDataSourceProvider) {
    return new TrackingModule_LocationUploaderFactory(module, locationDaoProvider, persistenceDbDataSourceProvider);
  }

  /**
   * Throws NullPointerException when TrackingModule.locationUploader returns null, so callers
   * never receive a null LocationUploader.
   */
  public static LocationUploader locationUploader(TrackingModule instance, LocationDao locationDao,
      PersistenceDbDataSource localStorage) {
    return Preconditions.checkNotNullFromProvides(instance.locationUploader(locationDao, localStorage));
  }
}
