/*
 * Hands out an UpdatesApiDataSource by delegating to the module's updatesApi(). It takes no
 * dependencies and stores no result, so repeated get() calls reach the module each time.
 */
package com.privevan.common.di;

import com.privevan.updates.UpdatesApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoryModule_UpdatesApiFactory implements Factory<UpdatesApiDataSource> {
  private final AppRepositoryModule module;

  public AppRepositoryModule_UpdatesApiFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public UpdatesApiDataSource get() {
    return updatesApi(module);
  }

  public static AppRepositoryModule_UpdatesApiFactory create(AppRepositoryModule module) {
    return new AppRepositoryModule_UpdatesApiFactory(module);
  }

  /**
   * A null from updatesApi() raises an exception here instead of being returned to the injection
   * site.
   */
  public static UpdatesApiDataSource updatesApi(AppRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.updatesApi());
  }
}
