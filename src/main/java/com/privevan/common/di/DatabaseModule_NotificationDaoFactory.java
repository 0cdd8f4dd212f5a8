/*
 * Supplies a NotificationDao by taking a Database from databaseProvider and passing it to
 * DatabaseModule's notificationDao(). The Database is fetched on each get(), and no DAO is cached.
 * A NotificationDao can also come from GameDatabaseModule's factory, so changing this path does
 * not change that one.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.ui.notifications.data.db.NotificationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_NotificationDaoFactory implements Factory<NotificationDao> {
  private final DatabaseModule module;

  /**
   * Read on every get() to obtain the Database the DAO is taken from.
   */
  private final Provider<Database> databaseProvider;

  public DatabaseModule_NotificationDaoFactory(DatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotificationDao get() {
    return notificationDao(module, databaseProvider.get());
  }

  public static DatabaseModule_NotificationDaoFactory create(DatabaseModule module,
      Provider<Database> databaseProvider) {
    return new DatabaseModule_NotificationDaoFactory(module, databaseProvider);
  }

  /**
   * Throws if the module returns a null DAO.
   */
  public static NotificationDao notificationDao(DatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.notificationDao(database));
  }
}
