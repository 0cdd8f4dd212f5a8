/*
 * Builds a SprinterRepository for Dagger from the app Lifecycle, a SprinterApiDataSource, a
 * SprinterDbDataSource and a WebSocketClient. get() resolves them in that order and hands them,
 * with the module, to the static sprinterRepository method. That method calls
 * RepositoryModule.sprinterRepository and throws NullPointerException on a null result.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.data.api.SprinterApiDataSource;
import com.privevan.data.db.SprinterDbDataSource;
import com.privevan.ui.tasks.sprinter.SprinterRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_SprinterRepositoryFactory implements Factory<SprinterRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<SprinterApiDataSource> apiProvider;

  private final Provider<SprinterDbDataSource> dbProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_SprinterRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<SprinterApiDataSource> apiProvider,
      Provider<SprinterDbDataSource> dbProvider, Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public SprinterRepository get() {
    // Each call asks every provider again and runs the module method again, so any reuse of one
    // repository comes from the module or from whoever holds this factory.
    return sprinterRepository(module, appLifecycleProvider.get(), apiProvider.get(), dbProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_SprinterRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<SprinterApiDataSource> apiProvider,
      Provider<SprinterDbDataSource> dbProvider, Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_SprinterRepositoryFactory(module, appLifecycleProvider, apiProvider, dbProvider, wsProvider);
  }

  public static SprinterRepository sprinterRepository(RepositoryModule instance,
      Lifecycle appLifecycle, SprinterApiDataSource api, SprinterDbDataSource db,
      WebSocketClient ws) {
    return Preconditions.checkNotNullFromProvides(instance.sprinterRepository(appLifecycle, api, db, ws));
  }
}
