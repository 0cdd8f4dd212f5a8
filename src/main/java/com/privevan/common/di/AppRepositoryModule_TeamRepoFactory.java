/*
 * Builds a TeamRepository by passing a Database to the module's teamRepo(). The Database comes
 * from dbProvider when get() runs, not when the factory is built. Nothing is cached here, so
 * whether the same Database is reused depends only on what the provider hands back.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.ui.teams.TeamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoryModule_TeamRepoFactory implements Factory<TeamRepository> {
  private final AppRepositoryModule module;

  /**
   * Read once per get() call to supply the Database argument.
   */
  private final Provider<Database> dbProvider;

  public AppRepositoryModule_TeamRepoFactory(AppRepositoryModule module,
      Provider<Database> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public TeamRepository get() {
    return teamRepo(module, dbProvider.get());
  }

  public static AppRepositoryModule_TeamRepoFactory create(AppRepositoryModule module,
      Provider<Database> dbProvider) {
    return new AppRepositoryModule_TeamRepoFactory(module, dbProvider);
  }

  /**
   * Fails fast with an exception if teamRepo() returns null.
   */
  public static TeamRepository teamRepo(AppRepositoryModule instance, Database db) {
    return Preconditions.checkNotNullFromProvides(instance.teamRepo(db));
  }
}
