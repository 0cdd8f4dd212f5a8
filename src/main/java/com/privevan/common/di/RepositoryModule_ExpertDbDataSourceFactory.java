/*
 * Wraps an ExpertDao into an ExpertDbDataSource through RepositoryModule.expertDbDataSource. The
 * DAO comes from the stored provider and is resolved only when get() runs. The static
 * expertDbDataSource helper forwards it and throws a NullPointerException for a null result.
 */
package com.privevan.common.di;

import com.privevan.ui.tasks.expert.data.ExpertDao;
import com.privevan.ui.tasks.expert.data.ExpertDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ExpertDbDataSourceFactory implements Factory<ExpertDbDataSource> {
  private final RepositoryModule module;

  private final Provider<ExpertDao> expertDaoProvider;

  public RepositoryModule_ExpertDbDataSourceFactory(RepositoryModule module,
      Provider<ExpertDao> expertDaoProvider) {
    this.module = module;
    this.expertDaoProvider = expertDaoProvider;
  }

  @Override
  public ExpertDbDataSource get() {
    // Each call fetches a DAO and requests a new data source from the module; this factory
    // remembers neither.
    return expertDbDataSource(module, expertDaoProvider.get());
  }

  public static RepositoryModule_ExpertDbDataSourceFactory create(RepositoryModule module,
      Provider<ExpertDao> expertDaoProvider) {
    return new RepositoryModule_ExpertDbDataSourceFactory(module, expertDaoProvider);
  }

  public static ExpertDbDataSource expertDbDataSource(RepositoryModule instance,
      ExpertDao expertDao) {
    return Preconditions.checkNotNullFromProvides(instance.expertDbDataSource(expertDao));
  }
}
