/*
 * Supplies an ExpertResultRepository by fetching an ExpertResultDataSource from its provider and
 * handing it to RepositoryModule.expertResultRepository. The instance path serves lookups through
 * get(), and the static method lets a caller that already holds a data source build the repository
 * directly.
 */
package com.privevan.common.di;

import com.privevan.ui.results.expert.repository.ExpertResultDataSource;
import com.privevan.ui.results.expert.repository.ExpertResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ExpertResultRepositoryFactory implements Factory<ExpertResultRepository> {
  private final RepositoryModule module;

  /**
   * Held unresolved, so the data source is fetched only when get() runs, not when the factory is
   * built.
   */
  private final Provider<ExpertResultDataSource> apiProvider;

  public RepositoryModule_ExpertResultRepositoryFactory(RepositoryModule module,
      Provider<ExpertResultDataSource> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ExpertResultRepository get() {
    return expertResultRepository(module, apiProvider.get());
  }

  public static RepositoryModule_ExpertResultRepositoryFactory create(RepositoryModule module,
      Provider<ExpertResultDataSource> apiProvider) {
    return new RepositoryModule_ExpertResultRepositoryFactory(module, apiProvider);
  }

  public static ExpertResultRepository expertResultRepository(RepositoryModule instance,
      ExpertResultDataSource api) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException
    // instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.expertResultRepository(api));
  }
}
