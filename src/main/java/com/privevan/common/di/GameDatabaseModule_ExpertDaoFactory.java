/*
 * Gives out an ExpertDao taken from the Database. get() resolves the Database through
 * databaseProvider, then asks GameDatabaseModule's expertDao() for the DAO. Neither the Database
 * nor the DAO is kept between calls.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.ui.tasks.expert.data.ExpertDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_ExpertDaoFactory implements Factory<ExpertDao> {
  private final GameDatabaseModule module;

  /**
   * Dependency resolved lazily in get(), so no Database is needed when the factory is created.
   */
  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_ExpertDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ExpertDao get() {
    return expertDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_ExpertDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_ExpertDaoFactory(module, databaseProvider);
  }

  /**
   * Static form used by get(); a null DAO from the module causes an exception.
   */
  public static ExpertDao expertDao(GameDatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.expertDao(database));
  }
}
