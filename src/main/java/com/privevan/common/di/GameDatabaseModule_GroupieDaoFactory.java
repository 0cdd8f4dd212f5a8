/*
 * Supplies a GroupieDao. get() fetches a Database from databaseProvider and passes it to
 * GameDatabaseModule's groupieDao(). Each call repeats both steps, so this factory adds no caching
 * of its own.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.ui.tasks.groupie.data.db.GroupieDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_GroupieDaoFactory implements Factory<GroupieDao> {
  private final GameDatabaseModule module;

  /**
   * The Database source for groupieDao(); it is not read until get() runs.
   */
  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_GroupieDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GroupieDao get() {
    return groupieDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_GroupieDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_GroupieDaoFactory(module, databaseProvider);
  }

  /**
   * Callers already holding a Database can use this directly; a null DAO from the module raises an
   * exception instead of being returned.
   */
  public static GroupieDao groupieDao(GameDatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.groupieDao(database));
  }
}
