/*
 * Builds a QuestionRepository for Dagger from six inputs: the app Lifecycle, the map API source,
 * the Database, the persistence and map database sources and a WebSocketClient. get() resolves
 * each provider in that order and delegates through the static questionRepository method to
 * RepositoryModule.questionRepository, whose result must not be null. The static method is the
 * entry point for code that already has the six objects and wants the same null check without
 * going through providers.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.common.data.Database;
import com.privevan.map.QuestionRepository;
import com.privevan.map.data.MapApiDataSource;
import com.privevan.map.data.database.MapDbDataSource;
import com.privevan.map.data.database.PersistenceDbDataSource;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_QuestionRepositoryFactory implements Factory<QuestionRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<MapApiDataSource> apiProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<PersistenceDbDataSource> persistenceDbProvider;

  private final Provider<MapDbDataSource> dbDataSourceProvider;

  private final Provider<WebSocketClient> webSocketClientProvider;

  public RepositoryModule_QuestionRepositoryFactory(RepositoryModule module,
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
  public QuestionRepository get() {
    // Arguments are evaluated left to right, so the Database provider runs before the two
    // data-source providers and the WebSocket client is resolved last.
    return questionRepository(module, appLifecycleProvider.get(), apiProvider.get(), databaseProvider.get(), persistenceDbProvider.get(), dbDataSourceProvider.get(), webSocketClientProvider.get());
  }

  public static RepositoryModule_QuestionRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<MapApiDataSource> apiProvider,
      Provider<Database> databaseProvider, Provider<PersistenceDbDataSource> persistenceDbProvider,
      Provider<MapDbDataSource> dbDataSourceProvider,
      Provider<WebSocketClient> webSocketClientProvider) {
    return new RepositoryModule_QuestionRepositoryFactory(module, appLifecycleProvider, apiProvider, databaseProvider, persistenceDbProvider, dbDataSourceProvider, webSocketClientProvider);
  }

  /**
   * Static so a caller holding resolved instances can build the repository without creating a
   * factory.
   */
  public static QuestionRepository questionRepository(RepositoryModule instance,
      Lifecycle appLifecycle, MapApiDataSource api, Database db,
      PersistenceDbDataSource persistenceDbDataSource, MapDbDataSource dbDataSource,
      WebSocketClient webSocketClient) {
    // Passes the six values straight through in the module's parameter order, then rejects a null
    // result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.questionRepository(appLifecycle, api, db, persistenceDbDataSource, dbDataSource, webSocketClient));
  }
}
