/*
 * Supplies a GspotResultDataSource by calling the no-argument RepositoryModule.hotColdResultApi,
 * holding nothing but the module.
 */
package com.privevan.common.di;

import com.privevan.ui.results.gspot.repository.GspotResultDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_HotColdResultApiFactory implements Factory<GspotResultDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_HotColdResultApiFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public GspotResultDataSource get() {
    return hotColdResultApi(module);
  }

  public static RepositoryModule_HotColdResultApiFactory create(RepositoryModule module) {
    return new RepositoryModule_HotColdResultApiFactory(module);
  }

  public static GspotResultDataSource hotColdResultApi(RepositoryModule instance) {
    // Both paths, get() and a direct static call, end here, where a null from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.hotColdResultApi());
  }
}
