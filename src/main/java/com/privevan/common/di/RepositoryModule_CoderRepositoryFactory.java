/*
 * Builds a CoderRepository through RepositoryModule.coderRepository, giving it the app Lifecycle,
 * a CoderApiDataSource and a WebSocketClient taken from injected providers. Providers are held
 * rather than values, so nothing is built when the factory is created. get() resolves the three
 * dependencies left to right and delegates to the static coderRepository helper, which throws a
 * NullPointerException if the module returns null.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.ui.tasks.coder.CoderRepository;
import com.privevan.ui.tasks.coder.data.CoderApiDataSource;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_CoderRepositoryFactory implements Factory<CoderRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<CoderApiDataSource> apiProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_CoderRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<CoderApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public CoderRepository get() {
    // This factory keeps no instance, so each call runs the module method again with freshly
    // fetched dependencies.
    return coderRepository(module, appLifecycleProvider.get(), apiProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_CoderRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<CoderApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_CoderRepositoryFactory(module, appLifecycleProvider, apiProvider, wsProvider);
  }

  public static CoderRepository coderRepository(RepositoryModule instance, Lifecycle appLifecycle,
      CoderApiDataSource coderApiDataSource, WebSocketClient webSocketClient) {
    return Preconditions.checkNotNullFromProvides(instance.coderRepository(appLifecycle, coderApiDataSource, webSocketClient));
  }
}
