/*
 * Supplies an ExpertResultDataSource from RepositoryModule.expertResultApi, which takes no
 * arguments, so the module is the only stored state.
 */
package com.privevan.common.di;

import com.privevan.ui.results.expert.repository.ExpertResultDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ExpertResultApiFactory implements Factory<ExpertResultDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_ExpertResultApiFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ExpertResultDataSource get() {
    return expertResultApi(module);
  }

  public static RepositoryModule_ExpertResultApiFactory create(RepositoryModule module) {
    return new RepositoryModule_ExpertResultApiFactory(module);
  }

  public static ExpertResultDataSource expertResultApi(RepositoryModule instance) {
    // If expertResultApi returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of passing it on.
    return Preconditions.checkNotNullFromProvides(instance.expertResultApi());
  }
}
