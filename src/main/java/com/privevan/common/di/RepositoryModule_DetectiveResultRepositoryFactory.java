/*
 * Creates a DetectiveResultRepository from a DetectiveResultApiDataSource and a WebSocketClient
 * through RepositoryModule.detectiveResultRepository; unlike the DetectiveRepository factory, it
 * takes no Lifecycle. get() fetches the data source before the client, since Java evaluates
 * arguments left to right, and then delegates to the static helper. A null repository from the
 * module makes checkNotNullFromProvides throw a NullPointerException.
 */
package com.privevan.common.di;

import com.privevan.ui.results.detective.repository.DetectiveResultApiDataSource;
import com.privevan.ui.results.detective.repository.DetectiveResultRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_DetectiveResultRepositoryFactory implements Factory<DetectiveResultRepository> {
  private final RepositoryModule module;

  private final Provider<DetectiveResultApiDataSource> apiProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_DetectiveResultRepositoryFactory(RepositoryModule module,
      Provider<DetectiveResultApiDataSource> apiProvider, Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public DetectiveResultRepository get() {
    // No instance is kept, so each call fetches new inputs from the providers and asks the module
    // for another repository.
    return detectiveResultRepository(module, apiProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_DetectiveResultRepositoryFactory create(RepositoryModule module,
      Provider<DetectiveResultApiDataSource> apiProvider, Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_DetectiveResultRepositoryFactory(module, apiProvider, wsProvider);
  }

  public static DetectiveResultRepository detectiveResultRepository(RepositoryModule instance,
      DetectiveResultApiDataSource detectiveResultApiDataSource,
      WebSocketClient webSocketClient) {
    return Preconditions.checkNotNullFromProvides(instance.detectiveResultRepository(detectiveResultApiDataSource, webSocketClient));
  }
}
