/*
 * Turns a UserDao into a UserDbDataSource. get() draws the DAO from daoProvider and passes it to
 * the module's userDb(). The DAO is looked up lazily on each call, so the factory can exist before
 * any DAO has been built.
 */
package com.privevan.common.di;

import com.privevan.user.data.db.UserDao;
import com.privevan.user.data.db.UserDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoryModule_UserDbFactory implements Factory<UserDbDataSource> {
  private final AppRepositoryModule module;

  /**
   * Provides the DAO argument; a new lookup happens for every get().
   */
  private final Provider<UserDao> daoProvider;

  public AppRepositoryModule_UserDbFactory(AppRepositoryModule module,
      Provider<UserDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public UserDbDataSource get() {
    return userDb(module, daoProvider.get());
  }

  public static AppRepositoryModule_UserDbFactory create(AppRepositoryModule module,
      Provider<UserDao> daoProvider) {
    return new AppRepositoryModule_UserDbFactory(module, daoProvider);
  }

  /**
   * Throws instead of returning null when userDb() yields nothing.
   */
  public static UserDbDataSource userDb(AppRepositoryModule instance, UserDao dao) {
    return Preconditions.checkNotNullFromProvides(instance.userDb(dao));
  }
}
