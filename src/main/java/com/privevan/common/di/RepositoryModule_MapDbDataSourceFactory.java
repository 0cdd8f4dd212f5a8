/*
 * Wraps a MapDao into a MapDbDataSource through RepositoryModule.mapDbDataSource, resolving the
 * DAO from its provider only when get() is invoked.
 */
package com.privevan.common.di;

import com.privevan.map.data.database.MapDao;
import com.privevan.map.data.database.MapDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_MapDbDataSourceFactory implements Factory<MapDbDataSource> {
  private final RepositoryModule module;

  /**
   * Stored unresolved, so the DAO is not requested until the first get() and is requested again on
   * each later call.
   */
  private final Provider<MapDao> mapDaoProvider;

  public RepositoryModule_MapDbDataSourceFactory(RepositoryModule module,
      Provider<MapDao> mapDaoProvider) {
    this.module = module;
    this.mapDaoProvider = mapDaoProvider;
  }

  @Override
  public MapDbDataSource get() {
    return mapDbDataSource(module, mapDaoProvider.get());
  }

  public static RepositoryModule_MapDbDataSourceFactory create(RepositoryModule module,
      Provider<MapDao> mapDaoProvider) {
    return new RepositoryModule_MapDbDataSourceFactory(module, mapDaoProvider);
  }

  public static MapDbDataSource mapDbDataSource(RepositoryModule instance, MapDao mapDao) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.mapDbDataSource(mapDao));
  }
}
