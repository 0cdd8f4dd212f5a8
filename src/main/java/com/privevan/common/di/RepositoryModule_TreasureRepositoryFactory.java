/*
 * Builds a TreasureRepository for Dagger from the app Lifecycle, a TreasureApiDataSource and a
 * WebSocketClient, with no database source among its inputs. get() resolves the three providers in
 * that order and passes the values, with the module, to the static treasureRepository method. That
 * method calls RepositoryModule.treasureRepository and throws NullPointerException if it returns
 * null.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.data.tasks.treasure.TreasureApiDataSource;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_TreasureRepositoryFactory implements Factory<TreasureRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<TreasureApiDataSource> apiProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_TreasureRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<TreasureApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public TreasureRepository get() {
    // Providers are queried on every call in argument order, so a lifecycle or socket provider
    // that throws stops the build before the module runs.
    return treasureRepository(module, appLifecycleProvider.get(), apiProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_TreasureRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<TreasureApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_TreasureRepositoryFactory(module, appLifecycleProvider, apiProvider, wsProvider);
  }

  public static TreasureRepository treasureRepository(RepositoryModule instance,
      Lifecycle appLifecycle, TreasureApiDataSource api, WebSocketClient ws) {
    return Preconditions.checkNotNullFromProvides(instance.treasureRepository(appLifecycle, api, ws));
  }
}
