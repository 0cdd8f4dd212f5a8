/*
 * Assembles an ImageMatchRepository from six inputs: the application Lifecycle, a
 * MapApiDataSource, the Database, a PersistenceDbDataSource, a MapDbDataSource and a
 * WebSocketClient. Each input sits behind its own Provider and is resolved only inside get(),
 * which passes the values through the static imageMatchRepository to
 * RepositoryModule.imageMatchRepository. The constructor, create and the static method take their
 * arguments in that same order, so adding or reordering a dependency means changing all three
 * together with get().
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.common.data.Database;
import com.privevan.map.ImageMatchRepository;
import com.privevan.map.data.MapApiDataSource;
import com.privevan.map.data.database.MapDbDataSource;
import com.privevan.map.data.database.PersistenceDbDataSource;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ImageMatchRepositoryFactory implements Factory<ImageMatchRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  /**
   * Its type matches the output of RepositoryModule_MapApiDataSourceFactory, so that factory can
   * serve as this provider.
   */
  private final Provider<MapApiDataSource> apiProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<PersistenceDbDataSource> persistenceDbProvider;

  /**
   * Its type matches the output of RepositoryModule_MapDbDataSourceFactory, which in turn needs a
   * MapDao.
   */
  private final Provider<MapDbDataSource> dbDataSourceProvider;

  private final Provider<WebSocketClient> webSocketClientProvider;

  public RepositoryModule_ImageMatchRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<MapApiDataSource> apiProvider,
      Provider<Database> databaseProvider, Provider<PersistenceDbDataSource> persistenceDbProvider,
      Provider<MapDbDataSource> dbDataSourceProvider,
      Provider<WebSocketClient> webSocketClientProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.persistenceDbProvider = persistenceDbProvider;
    this.dbDataSourceProvider = dbDataSourceProvider;
    this.webSocketClientProvider = webSocketClientProvider;
  }

  @Override
  public ImageMatchRepository get() {
    // Six provider lookups happen on every call with no caching in this factory; if one throws,
    // the ones after it are not reached.
    return imageMatchRepository(module, appLifecycleProvider.get(), apiProvider.get(), databaseProvider.get(), persistenceDbProvider.get(), dbDataSourceProvider.get(), webSocketClientProvider.get());
  }

  public static RepositoryModule_ImageMatchRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<MapApiDataSource> apiProvider,
      Provider<Database> databaseProvider, Provider<PersistenceDbDataSource> persistenceDbProvider,
      Provider<MapDbDataSource> dbDataSourceProvider,
      Provider<WebSocketClient> webSocketClientProvider) {
    return new RepositoryModule_ImageMatchRepositoryFactory(module, appLifecycleProvider, apiProvider, databaseProvider, persistenceDbProvider, dbDataSourceProvider, webSocketClientProvider);
  }

  public static ImageMatchRepository imageMatchRepository(RepositoryModule instance,
      Lifecycle appLifecycle, MapApiDataSource api, Database db,
      PersistenceDbDataSource persistenceDbDataSource, MapDbDataSource mapDbDataSource,
      WebSocketClient webSocketClient) {
    // A null from the module method becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.imageMatchRepository(appLifecycle, api, db, persistenceDbDataSource, mapDbDataSource, webSocketClient));
  }
}
