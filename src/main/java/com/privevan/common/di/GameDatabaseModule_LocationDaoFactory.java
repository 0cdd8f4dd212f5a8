/*
 * Returns a LocationDao for the Database that databaseProvider supplies, by calling
 * GameDatabaseModule's locationDao(). Both the provider lookup and the module call happen inside
 * get(), so creating the factory touches neither.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.location.data.db.LocationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_LocationDaoFactory implements Factory<LocationDao> {
  private final GameDatabaseModule module;

  /**
   * Read on every call; its Database is passed through unchanged to the module.
   */
  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_LocationDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationDao get() {
    return locationDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_LocationDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_LocationDaoFactory(module, databaseProvider);
  }

  /**
   * Throws when locationDao() returns null, instead of passing null on to whatever is being
   * injected.
   */
  public static LocationDao locationDao(GameDatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.locationDao(database));
  }
}
