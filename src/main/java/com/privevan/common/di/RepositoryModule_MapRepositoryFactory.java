/*
 * Builds a MapRepository for Dagger by asking each of five providers for its value and handing the
 * results, with the module, to RepositoryModule.mapRepository. get() and the static mapRepository
 * method form one path: get() resolves the lifecycle, map API source, map database source,
 * WebSocket client and GameStorage in that order, then delegates. Callers that already hold those
 * objects can call the static method directly and still get the null check. Nothing is cached
 * here, so each get() call runs the module method again.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.map.MapRepository;
import com.privevan.map.data.MapApiDataSource;
import com.privevan.map.data.database.MapDbDataSource;
import com.privevan.ui.GameStorage;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_MapRepositoryFactory implements Factory<MapRepository> {
  /**
   * Module instance whose mapRepository method does the real construction; it is set once in the
   * constructor and never replaced.
   */
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<MapApiDataSource> mapApiDataSourceProvider;

  private final Provider<MapDbDataSource> mapDbDataSourceProvider;

  private final Provider<WebSocketClient> wsProvider;

  private final Provider<GameStorage> gameStorageProvider;

  public RepositoryModule_MapRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<MapApiDataSource> mapApiDataSourceProvider,
      Provider<MapDbDataSource> mapDbDataSourceProvider, Provider<WebSocketClient> wsProvider,
      Provider<GameStorage> gameStorageProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.mapApiDataSourceProvider = mapApiDataSourceProvider;
    this.mapDbDataSourceProvider = mapDbDataSourceProvider;
    this.wsProvider = wsProvider;
    this.gameStorageProvider = gameStorageProvider;
  }

  @Override
  public MapRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order, and
    // a provider that throws stops construction before the module is called.
    return mapRepository(module, appLifecycleProvider.get(), mapApiDataSourceProvider.get(), mapDbDataSourceProvider.get(), wsProvider.get(), gameStorageProvider.get());
  }

  public static RepositoryModule_MapRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<MapApiDataSource> mapApiDataSourceProvider,
      Provider<MapDbDataSource> mapDbDataSourceProvider, Provider<WebSocketClient> wsProvider,
      Provider<GameStorage> gameStorageProvider) {
    return new RepositoryModule_MapRepositoryFactory(module, appLifecycleProvider, mapApiDataSourceProvider, mapDbDataSourceProvider, wsProvider, gameStorageProvider);
  }

  public static MapRepository mapRepository(RepositoryModule instance, Lifecycle appLifecycle,
      MapApiDataSource mapApiDataSource, MapDbDataSource mapDbDataSource,
      WebSocketClient ws, GameStorage gameStorage) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never hands null to a consumer.
    return Preconditions.checkNotNullFromProvides(instance.mapRepository(appLifecycle, mapApiDataSource, mapDbDataSource, ws, gameStorage));
  }
}
