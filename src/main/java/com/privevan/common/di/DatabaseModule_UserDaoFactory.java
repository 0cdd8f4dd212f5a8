/*
 * Provides the UserDao to Dagger. get first pulls the Database through its provider, then hands it
 * to the module's userDao method, and checkNotNullFromProvides throws on a null result. The
 * factory holds only the module and provider and caches nothing.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.user.data.db.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_UserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<Database> databaseProvider;

  public DatabaseModule_UserDaoFactory(DatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return userDao(module, databaseProvider.get());
  }

  public static DatabaseModule_UserDaoFactory create(DatabaseModule module,
      Provider<Database> databaseProvider) {
    return new DatabaseModule_UserDaoFactory(module, databaseProvider);
  }

  public static UserDao userDao(DatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.userDao(database));
  }
}
