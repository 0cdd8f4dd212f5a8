/*
 * Fills the two injectable fields of a PersistedRequestWorker, its persistence data source and its
 * OkHttpClient, from providers held by this injector. injectMembers takes one value from each
 * provider on every call and passes it to a static setter, which assigns the field directly. A
 * component that already holds the values can call the static setters on their own.
 */
package com.privevan.ui.tasks.pindetails.data;

import com.privevan.map.data.database.PersistenceDbDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PersistedRequestWorker_MembersInjector
    implements MembersInjector<PersistedRequestWorker> {
  private final Provider<PersistenceDbDataSource> persistenceDaoProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  public PersistedRequestWorker_MembersInjector(
      Provider<PersistenceDbDataSource> persistenceDaoProvider,
      Provider<OkHttpClient> okHttpProvider) {
    this.persistenceDaoProvider = persistenceDaoProvider;
    this.okHttpProvider = okHttpProvider;
  }

  public static MembersInjector<PersistedRequestWorker> create(
      Provider<PersistenceDbDataSource> persistenceDaoProvider,
      Provider<OkHttpClient> okHttpProvider) {
    return new PersistedRequestWorker_MembersInjector(persistenceDaoProvider, okHttpProvider);
  }

  @Override
  public void injectMembers(PersistedRequestWorker instance) {
    // Each call asks both providers again, so whether workers share one data source or client
    // depends on how those providers are scoped.
    injectPersistenceDao(instance, persistenceDaoProvider.get());
    injectOkHttp(instance, okHttpProvider.get());
  }

  public static void injectPersistenceDao(PersistedRequestWorker instance,
      PersistenceDbDataSource persistenceDao) {
    instance.persistenceDao = persistenceDao;
  }

  public static void injectOkHttp(PersistedRequestWorker instance, OkHttpClient okHttp) {
    instance.okHttp = okHttp;
  }
}
