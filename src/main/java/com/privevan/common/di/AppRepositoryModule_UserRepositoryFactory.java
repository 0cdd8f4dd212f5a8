/*
 * Assembles a UserRepository from a Lifecycle, a UserApiDataSource and a UserDbDataSource. get()
 * pulls each of these from its own provider and hands them to the module's userRepository(). The
 * providers are read left to right, lifecycle first, then the API source, then the database
 * source, so any work done while building them happens in that order. No repository is kept
 * between calls.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.user.UserRepository;
import com.privevan.user.data.api.UserApiDataSource;
import com.privevan.user.data.db.UserDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoryModule_UserRepositoryFactory implements Factory<UserRepository> {
  private final AppRepositoryModule module;

  /**
   * Supplies the Lifecycle that the repository receives; which owner it belongs to is decided by
   * whatever binding backs this provider.
   */
  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<UserApiDataSource> apiProvider;

  private final Provider<UserDbDataSource> dbProvider;

  public AppRepositoryModule_UserRepositoryFactory(AppRepositoryModule module,
      Provider<Lifecycle> lifecycleProvider, Provider<UserApiDataSource> apiProvider,
      Provider<UserDbDataSource> dbProvider) {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserRepository get() {
    // Argument order must match userRepository(lifecycle, api, db); swapping the two data-source
    // providers would not compile, since their types differ.
    return userRepository(module, lifecycleProvider.get(), apiProvider.get(), dbProvider.get());
  }

  public static AppRepositoryModule_UserRepositoryFactory create(AppRepositoryModule module,
      Provider<Lifecycle> lifecycleProvider, Provider<UserApiDataSource> apiProvider,
      Provider<UserDbDataSource> dbProvider) {
    return new AppRepositoryModule_UserRepositoryFactory(module, lifecycleProvider, apiProvider, dbProvider);
  }

  /**
   * Rejects a null repository from the module with an exception.
   */
  public static UserRepository userRepository(AppRepositoryModule instance, Lifecycle lifecycle,
      UserApiDataSource api, UserDbDataSource db) {
    return Preconditions.checkNotNullFromProvides(instance.userRepository(lifecycle, api, db));
  }
}
