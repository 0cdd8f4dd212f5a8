/*
 * Builds an ExpertRepository through RepositoryModule.expertRepository from the app Lifecycle, an
 * ExpertTaskApiDataSource, an ExpertDbDataSource and a WebSocketClient. The constructor stores the
 * providers without calling them, so no dependency is built until get(). get() then resolves all
 * four, left to right, and passes them to the static expertRepository helper, which calls the
 * module and throws a NullPointerException rather than return a null repository.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.ui.tasks.expert.ExpertRepository;
import com.privevan.ui.tasks.expert.data.ExpertDbDataSource;
import com.privevan.ui.tasks.expert.data.ExpertTaskApiDataSource;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ExpertRepositoryFactory implements Factory<ExpertRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<ExpertTaskApiDataSource> apiProvider;

  private final Provider<ExpertDbDataSource> dbProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_ExpertRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<ExpertTaskApiDataSource> apiProvider,
      Provider<ExpertDbDataSource> dbProvider, Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public ExpertRepository get() {
    // Each call runs the module method again with freshly fetched inputs, so this factory itself
    // never shares a repository between calls.
    return expertRepository(module, appLifecycleProvider.get(), apiProvider.get(), dbProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_ExpertRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<ExpertTaskApiDataSource> apiProvider,
      Provider<ExpertDbDataSource> dbProvider, Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_ExpertRepositoryFactory(module, appLifecycleProvider, apiProvider, dbProvider, wsProvider);
  }

  /**
   * This can be called without a factory when the four values are already at hand; it hands them
   * to the module in the order received.
   */
  public static ExpertRepository expertRepository(RepositoryModule instance, Lifecycle appLifecycle,
      ExpertTaskApiDataSource expertApiDataSource, ExpertDbDataSource expertDbDataSource,
      WebSocketClient webSocketClient) {
    return Preconditions.checkNotNullFromProvides(instance.expertRepository(appLifecycle, expertApiDataSource, expertDbDataSource, webSocketClient));
  }
}
