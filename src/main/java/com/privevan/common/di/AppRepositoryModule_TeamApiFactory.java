/*
 * Supplies a TeamApiDataSource by calling teamApi() on the held AppRepositoryModule. It needs no
 * other inputs, and it keeps nothing between calls, so each get() asks the module again.
 */
package com.privevan.common.di;

import com.privevan.ui.teams.TeamApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoryModule_TeamApiFactory implements Factory<TeamApiDataSource> {
  private final AppRepositoryModule module;

  public AppRepositoryModule_TeamApiFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public TeamApiDataSource get() {
    return teamApi(module);
  }

  public static AppRepositoryModule_TeamApiFactory create(AppRepositoryModule module) {
    return new AppRepositoryModule_TeamApiFactory(module);
  }

  /**
   * The not-null check turns a null from teamApi() into an exception, so a null data source is
   * never returned.
   */
  public static TeamApiDataSource teamApi(AppRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.teamApi());
  }
}
