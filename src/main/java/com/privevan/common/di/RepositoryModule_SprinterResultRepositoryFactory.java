/*
 * Builds a SprinterResultRepository for Dagger from one SprinterResultApiDataSource. get() takes
 * the API source from its provider and passes it, with the module, to the static
 * sprinterResultRepository method, which calls RepositoryModule.sprinterResultRepository and
 * rejects a null result.
 */
package com.privevan.common.di;

import com.privevan.ui.results.sprinter.repository.SprinterResultApiDataSource;
import com.privevan.ui.results.sprinter.repository.SprinterResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_SprinterResultRepositoryFactory implements Factory<SprinterResultRepository> {
  private final RepositoryModule module;

  private final Provider<SprinterResultApiDataSource> apiProvider;

  public RepositoryModule_SprinterResultRepositoryFactory(RepositoryModule module,
      Provider<SprinterResultApiDataSource> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public SprinterResultRepository get() {
    return sprinterResultRepository(module, apiProvider.get());
  }

  public static RepositoryModule_SprinterResultRepositoryFactory create(RepositoryModule module,
      Provider<SprinterResultApiDataSource> apiProvider) {
    return new RepositoryModule_SprinterResultRepositoryFactory(module, apiProvider);
  }

  /**
   * Static so code that already holds an API source can get the same null check without building a
   * factory or provider.
   */
  public static SprinterResultRepository sprinterResultRepository(RepositoryModule instance,
      SprinterResultApiDataSource api) {
    return Preconditions.checkNotNullFromProvides(instance.sprinterResultRepository(api));
  }
}
