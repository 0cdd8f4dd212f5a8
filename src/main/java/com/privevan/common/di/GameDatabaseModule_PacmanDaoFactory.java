/*
 * Supplies a SprinterDao to Dagger by asking GameDatabaseModule.pacmanDao for it, passing in a
 * Database taken from the injected provider. get() resolves the Database first and then hands it
 * to the static pacmanDao helper, which rejects a null result with a NullPointerException.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.data.db.SprinterDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_PacmanDaoFactory implements Factory<SprinterDao> {
  private final GameDatabaseModule module;

  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_PacmanDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SprinterDao get() {
    // Nothing is cached here, so each call fetches a Database and invokes the module method again.
    return pacmanDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_PacmanDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_PacmanDaoFactory(module, databaseProvider);
  }

  public static SprinterDao pacmanDao(GameDatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.pacmanDao(database));
  }
}
