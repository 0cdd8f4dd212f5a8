/*
 * Yields an ImageMatchDao by resolving a Database through databaseProvider and handing it to
 * GameDatabaseModule's imageMatchDao(). Nothing is stored between calls: each get() goes back to
 * the provider and the module.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.map.data.database.ImageMatchDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_ImageMatchDaoFactory implements Factory<ImageMatchDao> {
  private final GameDatabaseModule module;

  /**
   * Provides the Database argument, fetched afresh for each get().
   */
  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_ImageMatchDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ImageMatchDao get() {
    return imageMatchDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_ImageMatchDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_ImageMatchDaoFactory(module, databaseProvider);
  }

  /**
   * Same null rule as the other DAO factories: a null ImageMatchDao from the module becomes an
   * exception, so injection sites never receive null.
   */
  public static ImageMatchDao imageMatchDao(GameDatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.imageMatchDao(database));
  }
}
