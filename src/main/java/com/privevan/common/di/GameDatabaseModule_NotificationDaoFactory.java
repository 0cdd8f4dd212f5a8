/*
 * Provides a NotificationDao through GameDatabaseModule's notificationDao(), fed with the Database
 * from databaseProvider on each get(). DatabaseModule has its own factory for the same type, so
 * the two paths are separate, and edits to one leave the other as it is.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.ui.notifications.data.db.NotificationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_NotificationDaoFactory implements Factory<NotificationDao> {
  private final GameDatabaseModule module;

  /**
   * Resolved per call to provide the Database argument.
   */
  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_NotificationDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotificationDao get() {
    return notificationDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_NotificationDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_NotificationDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry that applies the same not-null rule; a null DAO from the module becomes an
   * exception rather than a return value.
   */
  public static NotificationDao notificationDao(GameDatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.notificationDao(database));
  }
}
