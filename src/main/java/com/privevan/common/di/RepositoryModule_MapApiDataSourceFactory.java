/*
 * Supplies a MapApiDataSource by calling the no-argument RepositoryModule.mapApiDataSource, so the
 * module is the factory's only state.
 */
package com.privevan.common.di;

import com.privevan.map.data.MapApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_MapApiDataSourceFactory implements Factory<MapApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_MapApiDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public MapApiDataSource get() {
    return mapApiDataSource(module);
  }

  public static RepositoryModule_MapApiDataSourceFactory create(RepositoryModule module) {
    return new RepositoryModule_MapApiDataSourceFactory(module);
  }

  public static MapApiDataSource mapApiDataSource(RepositoryModule instance) {
    // A null return from the module method is turned into a NullPointerException here rather than
    // being handed to the requester.
    return Preconditions.checkNotNullFromProvides(instance.mapApiDataSource());
  }
}
