/*
 * Supplies the SpeedingDataSource for Dagger by calling the dependency-free
 * RepositoryModule.speedingApi through the static speedingApi method, which turns a null result
 * into a NullPointerException. Each get() calls the module method again.
 */
package com.privevan.common.di;

import com.privevan.ui.speeding.data.api.SpeedingDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_SpeedingApiFactory implements Factory<SpeedingDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_SpeedingApiFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SpeedingDataSource get() {
    return speedingApi(module);
  }

  public static RepositoryModule_SpeedingApiFactory create(RepositoryModule module) {
    return new RepositoryModule_SpeedingApiFactory(module);
  }

  public static SpeedingDataSource speedingApi(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.speedingApi());
  }
}
