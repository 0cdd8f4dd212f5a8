/*
 * Yields a GspotRepository through RepositoryModule.hotColdRepository, which receives the
 * application Lifecycle, a GspotApiDataSource and a WebSocketClient. The three providers are
 * stored when the factory is built and asked for values only inside get(), which then routes them
 * through the static hotColdRepository.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.ui.tasks.gspot.GspotRepository;
import com.privevan.ui.tasks.gspot.data.GspotApiDataSource;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_HotColdRepositoryFactory implements Factory<GspotRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  /**
   * GspotApiDataSource is the type RepositoryModule_GspotApiDataSourceFactory yields; which
   * provider is actually supplied is up to the caller of the constructor or create.
   */
  private final Provider<GspotApiDataSource> apiProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_HotColdRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<GspotApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public GspotRepository get() {
    return hotColdRepository(module, appLifecycleProvider.get(), apiProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_HotColdRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<GspotApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_HotColdRepositoryFactory(module, appLifecycleProvider, apiProvider, wsProvider);
  }

  public static GspotRepository hotColdRepository(RepositoryModule instance, Lifecycle appLifecycle,
      GspotApiDataSource api, WebSocketClient ws) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.hotColdRepository(appLifecycle, api, ws));
  }
}
