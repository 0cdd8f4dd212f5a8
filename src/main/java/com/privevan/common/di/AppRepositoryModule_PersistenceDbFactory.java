/*
 * Builds a PersistenceDbDataSource by passing the PersistenceDao from daoProvider to
 * AppRepositoryModule's persistenceDb method.
 */
package com.privevan.common.di;

import com.privevan.map.data.database.PersistenceDao;
import com.privevan.map.data.database.PersistenceDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_PersistenceDbFactory implements Factory<PersistenceDbDataSource> {
  private final AppRepositoryModule module;

  private final Provider<PersistenceDao> daoProvider;

  public AppRepositoryModule_PersistenceDbFactory(AppRepositoryModule module,
      Provider<PersistenceDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public PersistenceDbDataSource get() {
    // The DAO comes from its provider on each get call, not once when the factory is built.
    return persistenceDb(module, daoProvider.get());
  }

  public static AppRepositoryModule_PersistenceDbFactory create(AppRepositoryModule module,
      Provider<PersistenceDao> daoProvider) {
    return new AppRepositoryModule_PersistenceDbFactory(module, daoProvider);
  }

  public static PersistenceDbDataSource persistenceDb(AppRepositoryModule instance,
      PersistenceDao dao) {
    // The module wraps the DAO in a data source; a null result throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.persistenceDb(dao));
  }
}
