/*
 * Assembles a ChatRepository through RepositoryModule.chatRepository from five injected values:
 * the app Lifecycle, a ChatApiDataSource, the Database, an UploadApi and a WebSocketClient. The
 * constructor stores the module and the providers without calling them. get() resolves each
 * provider once per call and passes the results, in that order, to the static chatRepository
 * helper. That helper forwards them to the module and throws a NullPointerException instead of
 * returning a null repository.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.common.data.Database;
import com.privevan.ui.chat.data.ChatRepository;
import com.privevan.ui.chat.data.api.ChatApiDataSource;
import com.privevan.upload.data.api.UploadApi;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ChatRepositoryFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<ChatApiDataSource> apiProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<UploadApi> uploadsProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_ChatRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<ChatApiDataSource> apiProvider,
      Provider<Database> databaseProvider, Provider<UploadApi> uploadsProvider,
      Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.uploadsProvider = uploadsProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public ChatRepository get() {
    // Nothing is cached here, so two calls cause two module invocations and two lookups on each
    // provider.
    return chatRepository(module, appLifecycleProvider.get(), apiProvider.get(), databaseProvider.get(), uploadsProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_ChatRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<ChatApiDataSource> apiProvider,
      Provider<Database> databaseProvider, Provider<UploadApi> uploadsProvider,
      Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_ChatRepositoryFactory(module, appLifecycleProvider, apiProvider, databaseProvider, uploadsProvider, wsProvider);
  }

  /**
   * This can be called statically with values that are already resolved, bypassing the providers;
   * the arguments reach the module unchanged.
   */
  public static ChatRepository chatRepository(RepositoryModule instance, Lifecycle appLifecycle,
      ChatApiDataSource chatApiDataSource, Database db, UploadApi uploadsApi,
      WebSocketClient webSocketClient) {
    return Preconditions.checkNotNullFromProvides(instance.chatRepository(appLifecycle, chatApiDataSource, db, uploadsApi, webSocketClient));
  }
}
