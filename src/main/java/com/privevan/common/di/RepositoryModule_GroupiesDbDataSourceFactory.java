/*
 * Turns a GroupieDao into a GroupiesDbDataSource via RepositoryModule.groupiesDbDataSource,
 * fetching the DAO from its provider only when get() is called. The static groupiesDbDataSource
 * performs the same step for a caller that already has a DAO.
 */
package com.privevan.common.di;

import com.privevan.ui.tasks.groupie.data.db.GroupieDao;
import com.privevan.ui.tasks.groupie.data.db.GroupiesDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_GroupiesDbDataSourceFactory implements Factory<GroupiesDbDataSource> {
  private final RepositoryModule module;

  private final Provider<GroupieDao> daoProvider;

  public RepositoryModule_GroupiesDbDataSourceFactory(RepositoryModule module,
      Provider<GroupieDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public GroupiesDbDataSource get() {
    return groupiesDbDataSource(module, daoProvider.get());
  }

  public static RepositoryModule_GroupiesDbDataSourceFactory create(RepositoryModule module,
      Provider<GroupieDao> daoProvider) {
    return new RepositoryModule_GroupiesDbDataSourceFactory(module, daoProvider);
  }

  public static GroupiesDbDataSource groupiesDbDataSource(RepositoryModule instance,
      GroupieDao dao) {
    // If the module method hands back null, this throws NullPointerException rather than returning
    // it.
    return Preconditions.checkNotNullFromProvides(instance.groupiesDbDataSource(dao));
  }
}
