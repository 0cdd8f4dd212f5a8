/*
 * Builds a NotificationRepository for Dagger from an app Lifecycle, the notification API and
 * database data sources and a WebSocketClient. get() pulls each dependency from its provider on
 * every call and passes them, with the module, to the static notificationRepository method, which
 * calls RepositoryModule.notificationRepository. No instance is stored in the factory, so any
 * reuse of a single repository must come from the module or from outside this class.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.ui.notifications.data.NotificationRepository;
import com.privevan.ui.notifications.data.api.NotificationApiDataSource;
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_NotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<NotificationApiDataSource> apiProvider;

  private final Provider<NotificationsDbDataSource> dbProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_NotificationRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<NotificationApiDataSource> apiProvider,
      Provider<NotificationsDbDataSource> dbProvider, Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public NotificationRepository get() {
    // Each call resolves the four providers afresh in argument order, so whether the lifecycle or
    // socket is shared depends on how those providers are bound.
    return notificationRepository(module, appLifecycleProvider.get(), apiProvider.get(), dbProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_NotificationRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<NotificationApiDataSource> apiProvider,
      Provider<NotificationsDbDataSource> dbProvider, Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_NotificationRepositoryFactory(module, appLifecycleProvider, apiProvider, dbProvider, wsProvider);
  }

  public static NotificationRepository notificationRepository(RepositoryModule instance,
      Lifecycle appLifecycle, NotificationApiDataSource api, NotificationsDbDataSource db,
      WebSocketClient ws) {
    // A null from the module becomes a NullPointerException here rather than a null repository.
    return Preconditions.checkNotNullFromProvides(instance.notificationRepository(appLifecycle, api, db, ws));
  }
}
