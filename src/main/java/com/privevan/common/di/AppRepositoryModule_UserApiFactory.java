/*
 * Returns a UserApiDataSource taken straight from the module's userApi() each time get() runs,
 * with no dependencies and no stored result.
 */
package com.privevan.common.di;

import com.privevan.user.data.api.UserApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoryModule_UserApiFactory implements Factory<UserApiDataSource> {
  private final AppRepositoryModule module;

  public AppRepositoryModule_UserApiFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public UserApiDataSource get() {
    return userApi(module);
  }

  public static AppRepositoryModule_UserApiFactory create(AppRepositoryModule module) {
    return new AppRepositoryModule_UserApiFactory(module);
  }

  /**
   * The not-null check makes a null from userApi() fail at the point of injection.
   */
  public static UserApiDataSource userApi(AppRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.userApi());
  }
}
