/*
 * Creates a GroupieRepository from five inputs: the application Lifecycle, a
 * GroupiesApiDataSource, a GroupiesDbDataSource, an UploadJobDataSource and a WebSocketClient.
 * Each arrives as a Provider and is resolved only when get() runs, then passed through the static
 * groupieRepository to RepositoryModule.groupieRepository. The static method can also be called
 * directly by code that already holds the five values, skipping the providers.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.ui.tasks.groupie.GroupieRepository;
import com.privevan.ui.tasks.groupie.data.api.GroupiesApiDataSource;
import com.privevan.ui.tasks.groupie.data.db.GroupiesDbDataSource;
import com.privevan.upload.data.db.UploadJobDataSource;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_GroupieRepositoryFactory implements Factory<GroupieRepository> {
  private final RepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<GroupiesApiDataSource> apiProvider;

  /**
   * GroupiesDbDataSource is also the type RepositoryModule_GroupiesDbDataSourceFactory yields;
   * which provider is actually passed in is decided by whoever calls the constructor or create.
   */
  private final Provider<GroupiesDbDataSource> dbProvider;

  private final Provider<UploadJobDataSource> jobsProvider;

  private final Provider<WebSocketClient> wsProvider;

  public RepositoryModule_GroupieRepositoryFactory(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<GroupiesApiDataSource> apiProvider,
      Provider<GroupiesDbDataSource> dbProvider, Provider<UploadJobDataSource> jobsProvider,
      Provider<WebSocketClient> wsProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
    this.jobsProvider = jobsProvider;
    this.wsProvider = wsProvider;
  }

  @Override
  public GroupieRepository get() {
    // Every provider is queried on each call, in the order the module method declares its
    // parameters, so a failure in an earlier provider stops later ones from being asked.
    return groupieRepository(module, appLifecycleProvider.get(), apiProvider.get(), dbProvider.get(), jobsProvider.get(), wsProvider.get());
  }

  public static RepositoryModule_GroupieRepositoryFactory create(RepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<GroupiesApiDataSource> apiProvider,
      Provider<GroupiesDbDataSource> dbProvider, Provider<UploadJobDataSource> jobsProvider,
      Provider<WebSocketClient> wsProvider) {
    return new RepositoryModule_GroupieRepositoryFactory(module, appLifecycleProvider, apiProvider, dbProvider, jobsProvider, wsProvider);
  }

  public static GroupieRepository groupieRepository(RepositoryModule instance,
      Lifecycle appLifecycle, GroupiesApiDataSource api, GroupiesDbDataSource db,
      UploadJobDataSource jobs, WebSocketClient ws) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.groupieRepository(appLifecycle, api, db, jobs, ws));
  }
}
