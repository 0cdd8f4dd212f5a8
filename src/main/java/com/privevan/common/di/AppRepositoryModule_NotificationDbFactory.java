/*
 * Builds a NotificationsDbDataSource by handing the NotificationDao from daoProvider to
 * AppRepositoryModule's notificationDb method.
 */
package com.privevan.common.di;

import com.privevan.ui.notifications.data.db.NotificationDao;
import com.privevan.ui.notifications.data.db.NotificationsDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_NotificationDbFactory implements Factory<NotificationsDbDataSource> {
  private final AppRepositoryModule module;

  private final Provider<NotificationDao> daoProvider;

  public AppRepositoryModule_NotificationDbFactory(AppRepositoryModule module,
      Provider<NotificationDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public NotificationsDbDataSource get() {
    // The DAO is fetched from its provider on each get call, not when the factory is constructed.
    return notificationDb(module, daoProvider.get());
  }

  public static AppRepositoryModule_NotificationDbFactory create(AppRepositoryModule module,
      Provider<NotificationDao> daoProvider) {
    return new AppRepositoryModule_NotificationDbFactory(module, daoProvider);
  }

  public static NotificationsDbDataSource notificationDb(AppRepositoryModule instance,
      NotificationDao dao) {
    // The module wraps the DAO; a null result throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.notificationDb(dao));
  }
}
