/*
 * Supplies a GspotApiDataSource by calling the no-argument RepositoryModule.gspotApiDataSource;
 * only the module is held, so building the factory has no other prerequisites.
 */
package com.privevan.common.di;

import com.privevan.ui.tasks.gspot.data.GspotApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_GspotApiDataSourceFactory implements Factory<GspotApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_GspotApiDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public GspotApiDataSource get() {
    return gspotApiDataSource(module);
  }

  public static RepositoryModule_GspotApiDataSourceFactory create(RepositoryModule module) {
    return new RepositoryModule_GspotApiDataSourceFactory(module);
  }

  public static GspotApiDataSource gspotApiDataSource(RepositoryModule instance) {
    // A null result from the module method surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.gspotApiDataSource());
  }
}
