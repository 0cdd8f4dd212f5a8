/*
 * Supplies the NotificationApiDataSource returned by AppRepositoryModule's notificationApi method,
 * which takes no arguments.
 */
package com.privevan.common.di;

import com.privevan.ui.notifications.data.api.NotificationApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_NotificationApiFactory implements Factory<NotificationApiDataSource> {
  private final AppRepositoryModule module;

  public AppRepositoryModule_NotificationApiFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public NotificationApiDataSource get() {
    return notificationApi(module);
  }

  public static AppRepositoryModule_NotificationApiFactory create(AppRepositoryModule module) {
    return new AppRepositoryModule_NotificationApiFactory(module);
  }

  public static NotificationApiDataSource notificationApi(AppRepositoryModule instance) {
    // Throws if the module returns null, so callers never see a null data source.
    return Preconditions.checkNotNullFromProvides(instance.notificationApi());
  }
}
