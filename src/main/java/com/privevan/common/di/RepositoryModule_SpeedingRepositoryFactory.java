/*
 * Builds a SpeedingRepository for Dagger from a single SpeedingDataSource: get() takes the source
 * from its provider and passes it, with the module, to the static speedingRepository method, which
 * calls RepositoryModule.speedingRepository and rejects a null result.
 */
package com.privevan.common.di;

import com.privevan.ui.speeding.SpeedingRepository;
import com.privevan.ui.speeding.data.api.SpeedingDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_SpeedingRepositoryFactory implements Factory<SpeedingRepository> {
  private final RepositoryModule module;

  private final Provider<SpeedingDataSource> sourceProvider;

  public RepositoryModule_SpeedingRepositoryFactory(RepositoryModule module,
      Provider<SpeedingDataSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SpeedingRepository get() {
    // The source is fetched on every call, and the module method runs each time, so any reuse of
    // instances comes from the source provider, the module or the caller.
    return speedingRepository(module, sourceProvider.get());
  }

  public static RepositoryModule_SpeedingRepositoryFactory create(RepositoryModule module,
      Provider<SpeedingDataSource> sourceProvider) {
    return new RepositoryModule_SpeedingRepositoryFactory(module, sourceProvider);
  }

  public static SpeedingRepository speedingRepository(RepositoryModule instance,
      SpeedingDataSource source) {
    return Preconditions.checkNotNullFromProvides(instance.speedingRepository(source));
  }
}
