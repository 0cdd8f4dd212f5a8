/*
 * Yields a PersistenceDao from the Database. get() resolves the Database through databaseProvider
 * and asks DatabaseModule's persistenceDao() for the DAO. Resolution happens per call, so the
 * factory can be built before the database exists.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.map.data.database.PersistenceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_PersistenceDaoFactory implements Factory<PersistenceDao> {
  private final DatabaseModule module;

  /**
   * The only dependency; its value is passed straight through as the Database argument.
   */
  private final Provider<Database> databaseProvider;

  public DatabaseModule_PersistenceDaoFactory(DatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PersistenceDao get() {
    return persistenceDao(module, databaseProvider.get());
  }

  public static DatabaseModule_PersistenceDaoFactory create(DatabaseModule module,
      Provider<Database> databaseProvider) {
    return new DatabaseModule_PersistenceDaoFactory(module, databaseProvider);
  }

  /**
   * Static route to the same DAO for callers that already hold a Database; a null result becomes
   * an exception.
   */
  public static PersistenceDao persistenceDao(DatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.persistenceDao(database));
  }
}
