/*
 * Builds a LocationRepository through LocationModule.locationRepository from four injected
 * dependencies: a Lifecycle, a LocationDeviceDataSource, a LocationApiDataSource and a
 * WebSocketClient. The constructor only stores the module and the providers, so nothing is
 * resolved until get() runs. get() pulls one value from each provider and hands all four to the
 * static locationRepository helper, which forwards them to the module and refuses a null result.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.location.data.LocationRepository;
import com.privevan.location.data.api.LocationApiDataSource;
import com.privevan.location.data.device.LocationDeviceDataSource;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_LocationRepositoryFactory implements Factory<LocationRepository> {
  private final LocationModule module;

  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<LocationDeviceDataSource> deviceProvider;

  private final Provider<LocationApiDataSource> apiProvider;

  private final Provider<WebSocketClient> webSocketClientProvider;

  /**
   * Providers are kept rather than resolved values, so creating this factory builds none of the
   * four dependencies.
   */
  public LocationModule_LocationRepositoryFactory(LocationModule module,
      Provider<Lifecycle> lifecycleProvider, Provider<LocationDeviceDataSource> deviceProvider,
      Provider<LocationApiDataSource> apiProvider,
      Provider<WebSocketClient> webSocketClientProvider) {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
    this.deviceProvider = deviceProvider;
    this.apiProvider = apiProvider;
    this.webSocketClientProvider = webSocketClientProvider;
  }

  @Override
  public LocationRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in the order lifecycle,
    // device, api, web socket, and the module is asked for a new repository on every call.
    return locationRepository(module, lifecycleProvider.get(), deviceProvider.get(), apiProvider.get(), webSocketClientProvider.get());
  }

  public static LocationModule_LocationRepositoryFactory create(LocationModule module,
      Provider<Lifecycle> lifecycleProvider, Provider<LocationDeviceDataSource> deviceProvider,
      Provider<LocationApiDataSource> apiProvider,
      Provider<WebSocketClient> webSocketClientProvider) {
    return new LocationModule_LocationRepositoryFactory(module, lifecycleProvider, deviceProvider, apiProvider, webSocketClientProvider);
  }

  public static LocationRepository locationRepository(LocationModule instance,
      Lifecycle lifecycle, LocationDeviceDataSource deviceDataSource,
      LocationApiDataSource apiDataSource, WebSocketClient webSocketClient) {
    return Preconditions.checkNotNullFromProvides(instance.locationRepository(lifecycle, deviceDataSource, apiDataSource, webSocketClient));
  }
}
