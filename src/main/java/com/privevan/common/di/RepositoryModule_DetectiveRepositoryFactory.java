/*
 * Yields a DetectiveRepository by passing the app Lifecycle, a DetectiveApiDataSource and a
 * WebSocketClient to RepositoryModule.detectiveRepository. The constructor stores the three
 * providers without calling them. On each get() call every provider is asked for a value once,
 * left to right, before the static detectiveRepository helper calls the module. That helper throws
 * a NullPointerException when the module returns null.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.data.tasks.detective.DetectiveApiDataSource;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_DetectiveRepositoryFactory implements Factory<DetectiveRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<DetectiveApiDataSource> apiProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_DetectiveRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<DetectiveApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public DetectiveRepository get() {
    return detectiveRepository(module, appLifecycleProvider.get(), apiProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_DetectiveRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<DetectiveApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_DetectiveRepositoryFactory(module, appLifecycleProvider, apiProvider, wsProvider);
  }

  /**
   * Because this is static, it can be called with dependencies that are already built and no
   * factory instance; it passes them to the module unchanged.
   */
  public static DetectiveRepository detectiveRepository(RepositoryModule instance,
      Lifecycle appLifecycle, DetectiveApiDataSource detectiveApiDataSource,
      WebSocketClient webSocketClient) {
    return Preconditions.checkNotNullFromProvides(instance.detectiveRepository(appLifecycle, detectiveApiDataSource, webSocketClient));
  }
}
