/*
 * Builds a GlobalNotificationRepository from a NotificationApiDataSource and a
 * NotificationsDbDataSource, each taken from its own provider and passed to AppRepositoryModule's
 * notificationRepository method.
 */
package com.privevan.common.di;

import com.privevan.ui.notifications.data.GlobalNotificationRepository;
import com.privevan.ui.notifications.data.api.NotificationApiDataSource;
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_NotificationRepositoryFactory implements Factory<GlobalNotificationRepository> {
  private final AppRepositoryModule module;

  private final Provider<NotificationApiDataSource> apiProvider;

  private final Provider<NotificationsDbDataSource> dbProvider;

  public AppRepositoryModule_NotificationRepositoryFactory(AppRepositoryModule module,
      Provider<NotificationApiDataSource> apiProvider,
      Provider<NotificationsDbDataSource> dbProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public GlobalNotificationRepository get() {
    // Resolves the API provider and then the DB provider on every get call. Whether those
    // providers return shared instances depends on how they were built, not on this factory.
    return notificationRepository(module, apiProvider.get(), dbProvider.get());
  }

  public static AppRepositoryModule_NotificationRepositoryFactory create(
      AppRepositoryModule module, Provider<NotificationApiDataSource> apiProvider,
      Provider<NotificationsDbDataSource> dbProvider) {
    return new AppRepositoryModule_NotificationRepositoryFactory(module, apiProvider, dbProvider);
  }

  public static GlobalNotificationRepository notificationRepository(AppRepositoryModule instance,
      NotificationApiDataSource api, NotificationsDbDataSource db) {
    // The static form takes already-resolved dependencies; a null repository from the module
    // throws.
    return Preconditions.checkNotNullFromProvides(instance.notificationRepository(api, db));
  }
}
