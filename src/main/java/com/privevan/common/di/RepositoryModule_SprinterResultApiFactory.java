/*
 * Supplies the SprinterResultApiDataSource for Dagger by calling
 * RepositoryModule.sprinterResultApi, which takes no inputs, through the static sprinterResultApi
 * method. A null from the module becomes a NullPointerException, and the factory holds only the
 * module and caches nothing.
 */
package com.privevan.common.di;

import com.privevan.ui.results.sprinter.repository.SprinterResultApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_SprinterResultApiFactory implements Factory<SprinterResultApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_SprinterResultApiFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SprinterResultApiDataSource get() {
    return sprinterResultApi(module);
  }

  public static RepositoryModule_SprinterResultApiFactory create(RepositoryModule module) {
    return new RepositoryModule_SprinterResultApiFactory(module);
  }

  public static SprinterResultApiDataSource sprinterResultApi(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.sprinterResultApi());
  }
}
