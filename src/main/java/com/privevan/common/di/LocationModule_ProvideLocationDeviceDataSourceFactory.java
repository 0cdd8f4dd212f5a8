/*
 * Creates a LocationDeviceDataSource by handing a FusedLocationProviderClient to
 * LocationModule.provideLocationDeviceDataSource. The client is read from the stored provider only
 * when get() runs, and the static helper rejects a null data source with a NullPointerException.
 */
package com.privevan.common.di;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.privevan.location.data.device.LocationDeviceDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationDeviceDataSourceFactory implements Factory<LocationDeviceDataSource> {
  private final LocationModule module;

  /**
   * The provider is stored, not a client, so constructing this factory resolves nothing.
   */
  private final Provider<FusedLocationProviderClient> clientProvider;

  public LocationModule_ProvideLocationDeviceDataSourceFactory(LocationModule module,
      Provider<FusedLocationProviderClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public LocationDeviceDataSource get() {
    // Each call asks the provider for a client and the module for a new data source; this factory
    // keeps neither.
    return provideLocationDeviceDataSource(module, clientProvider.get());
  }

  public static LocationModule_ProvideLocationDeviceDataSourceFactory create(LocationModule module,
      Provider<FusedLocationProviderClient> clientProvider) {
    return new LocationModule_ProvideLocationDeviceDataSourceFactory(module, clientProvider);
  }

  public static LocationDeviceDataSource provideLocationDeviceDataSource(LocationModule instance,
      FusedLocationProviderClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationDeviceDataSource(client));
  }
}
