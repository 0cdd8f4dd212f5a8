/*
 * Builds a GspotResultRepository by fetching a GspotResultDataSource when get() runs and passing
 * it to RepositoryModule.hotColdResultRepository.
 */
package com.privevan.common.di;

import com.privevan.ui.results.gspot.repository.GspotResultDataSource;
import com.privevan.ui.results.gspot.repository.GspotResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_HotColdResultRepositoryFactory implements Factory<GspotResultRepository> {
  private final RepositoryModule module;

  /**
   * Expects the same type that RepositoryModule_HotColdResultApiFactory produces, so that
   * factory's output can serve as this one's input.
   */
  private final Provider<GspotResultDataSource> apiProvider;

  public RepositoryModule_HotColdResultRepositoryFactory(RepositoryModule module,
      Provider<GspotResultDataSource> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public GspotResultRepository get() {
    return hotColdResultRepository(module, apiProvider.get());
  }

  public static RepositoryModule_HotColdResultRepositoryFactory create(RepositoryModule module,
      Provider<GspotResultDataSource> apiProvider) {
    return new RepositoryModule_HotColdResultRepositoryFactory(module, apiProvider);
  }

  public static GspotResultRepository hotColdResultRepository(RepositoryModule instance,
      GspotResultDataSource api) {
    // Rejects a null return from the module method with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.hotColdResultRepository(api));
  }
}
