/*
 * Supplies a MapDao by pulling the Database from databaseProvider and calling GameDatabaseModule's
 * mapDao() with it. The lookup is repeated on every get(), and no DAO is held here.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.map.data.database.MapDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_MapDaoFactory implements Factory<MapDao> {
  private final GameDatabaseModule module;

  /**
   * Supplies the Database the MapDao is taken from.
   */
  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_MapDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MapDao get() {
    return mapDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_MapDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_MapDaoFactory(module, databaseProvider);
  }

  /**
   * A null MapDao from the module triggers an exception, so consumers never get null through this
   * path.
   */
  public static MapDao mapDao(GameDatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.mapDao(database));
  }
}
