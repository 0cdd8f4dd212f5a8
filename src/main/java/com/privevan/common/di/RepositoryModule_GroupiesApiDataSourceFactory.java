/*
 * Supplies a GroupiesApiDataSource by calling the no-argument
 * RepositoryModule.groupiesApiDataSource, so the module is the only state the factory holds.
 */
package com.privevan.common.di;

import com.privevan.ui.tasks.groupie.data.api.GroupiesApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_GroupiesApiDataSourceFactory implements Factory<GroupiesApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_GroupiesApiDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public GroupiesApiDataSource get() {
    return groupiesApiDataSource(module);
  }

  public static RepositoryModule_GroupiesApiDataSourceFactory create(RepositoryModule module) {
    return new RepositoryModule_GroupiesApiDataSourceFactory(module);
  }

  public static GroupiesApiDataSource groupiesApiDataSource(RepositoryModule instance) {
    // Nothing is stored between calls; each get() goes back to the module method, and a null from
    // it raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.groupiesApiDataSource());
  }
}
