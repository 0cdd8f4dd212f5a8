/*
 * Builds a SprinterDbDataSource for Dagger from a SprinterDao. get() takes the DAO from its
 * provider and passes it, with the module, to the static sprinterDbDataSource method, which calls
 * RepositoryModule.sprinterDbDataSource and rejects a null result.
 */
package com.privevan.common.di;

import com.privevan.data.db.SprinterDao;
import com.privevan.data.db.SprinterDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_SprinterDbDataSourceFactory implements Factory<SprinterDbDataSource> {
  private final RepositoryModule module;

  private final Provider<SprinterDao> sprinterDaoProvider;

  public RepositoryModule_SprinterDbDataSourceFactory(RepositoryModule module,
      Provider<SprinterDao> sprinterDaoProvider) {
    this.module = module;
    this.sprinterDaoProvider = sprinterDaoProvider;
  }

  @Override
  public SprinterDbDataSource get() {
    // A DAO provider that throws stops here before the module is called; the factory adds no
    // handling of its own.
    return sprinterDbDataSource(module, sprinterDaoProvider.get());
  }

  public static RepositoryModule_SprinterDbDataSourceFactory create(RepositoryModule module,
      Provider<SprinterDao> sprinterDaoProvider) {
    return new RepositoryModule_SprinterDbDataSourceFactory(module, sprinterDaoProvider);
  }

  public static SprinterDbDataSource sprinterDbDataSource(RepositoryModule instance,
      SprinterDao sprinterDao) {
    return Preconditions.checkNotNullFromProvides(instance.sprinterDbDataSource(sprinterDao));
  }
}
