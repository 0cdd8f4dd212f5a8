/*
 * Produces a LocationApiDataSource by calling LocationModule.locationApiDataSource, which takes no
 * inputs, so the factory holds only the module instance.
 */
package com.privevan.common.di;

import com.privevan.location.data.api.LocationApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_LocationApiDataSourceFactory implements Factory<LocationApiDataSource> {
  private final LocationModule module;

  public LocationModule_LocationApiDataSourceFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public LocationApiDataSource get() {
    // Each call invokes the module method afresh, and a null result there makes
    // checkNotNullFromProvides throw a NullPointerException.
    return locationApiDataSource(module);
  }

  public static LocationModule_LocationApiDataSourceFactory create(LocationModule module) {
    return new LocationModule_LocationApiDataSourceFactory(module);
  }

  public static LocationApiDataSource locationApiDataSource(LocationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.locationApiDataSource());
  }
}
