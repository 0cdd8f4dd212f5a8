/*
 * Supplies the SprinterApiDataSource for Dagger: get() delegates to the static
 * sprinterApiDataSource method, which calls RepositoryModule.sprinterApiDataSource with no
 * arguments and throws NullPointerException if it returns null. The factory keeps only the module
 * and stores no result.
 */
package com.privevan.common.di;

import com.privevan.data.api.SprinterApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_SprinterApiDataSourceFactory implements Factory<SprinterApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_SprinterApiDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SprinterApiDataSource get() {
    return sprinterApiDataSource(module);
  }

  public static RepositoryModule_SprinterApiDataSourceFactory create(RepositoryModule module) {
    return new RepositoryModule_SprinterApiDataSourceFactory(module);
  }

  public static SprinterApiDataSource sprinterApiDataSource(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.sprinterApiDataSource());
  }
}
