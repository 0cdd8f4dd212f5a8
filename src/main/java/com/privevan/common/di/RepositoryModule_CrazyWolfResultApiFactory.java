/*
 * Supplies a GroupieResultApiDataSource from RepositoryModule.crazyWolfResultApi, which takes no
 * inputs, so the factory holds only the module.
 */
package com.privevan.common.di;

import com.privevan.ui.results.groupie.repository.GroupieResultApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_CrazyWolfResultApiFactory implements Factory<GroupieResultApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_CrazyWolfResultApiFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public GroupieResultApiDataSource get() {
    return crazyWolfResultApi(module);
  }

  public static RepositoryModule_CrazyWolfResultApiFactory create(RepositoryModule module) {
    return new RepositoryModule_CrazyWolfResultApiFactory(module);
  }

  public static GroupieResultApiDataSource crazyWolfResultApi(RepositoryModule instance) {
    // A null from crazyWolfResultApi is turned into a NullPointerException by
    // checkNotNullFromProvides rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.crazyWolfResultApi());
  }
}
