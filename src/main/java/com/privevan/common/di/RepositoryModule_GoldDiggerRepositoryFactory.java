/*
 * Produces a GoldDiggerRepository from the application Lifecycle, a GoldDiggerApiDataSource and a
 * WebSocketClient. The three providers are stored at construction but queried only inside get(),
 * which forwards their values through the static goldDiggerRepository to
 * RepositoryModule.goldDiggerRepository. No produced repository is kept in a field, so any reuse
 * across calls depends on how the providers and the module method behave.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.ui.tasks.golddigger.data.GoldDiggerApiDataSource;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_GoldDiggerRepositoryFactory implements Factory<GoldDiggerRepository> {
  private final RepositoryModule module;

  /**
   * Kept as a Provider like the other inputs, so building this factory does not itself need the
   * Lifecycle to be available yet.
   */
  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<GoldDiggerApiDataSource> apiProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_GoldDiggerRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<GoldDiggerApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public GoldDiggerRepository get() {
    return goldDiggerRepository(module, appLifecycleProvider.get(), apiProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_GoldDiggerRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<GoldDiggerApiDataSource> apiProvider,
      Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_GoldDiggerRepositoryFactory(module, appLifecycleProvider, apiProvider, wsProvider);
  }

  public static GoldDiggerRepository goldDiggerRepository(RepositoryModule instance,
      Lifecycle appLifecycle, GoldDiggerApiDataSource api, WebSocketClient ws) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.goldDiggerRepository(appLifecycle, api, ws));
  }
}
