/*
 * Provides an ExpertTaskApiDataSource by calling RepositoryModule.expertApiDataSource, which takes
 * no arguments, so the module instance is the only state.
 */
package com.privevan.common.di;

import com.privevan.ui.tasks.expert.data.ExpertTaskApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ExpertApiDataSourceFactory implements Factory<ExpertTaskApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_ExpertApiDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ExpertTaskApiDataSource get() {
    return expertApiDataSource(module);
  }

  public static RepositoryModule_ExpertApiDataSourceFactory create(RepositoryModule module) {
    return new RepositoryModule_ExpertApiDataSourceFactory(module);
  }

  public static ExpertTaskApiDataSource expertApiDataSource(RepositoryModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null is never handed to a caller.
    return Preconditions.checkNotNullFromProvides(instance.expertApiDataSource());
  }
}
