/*
 * Produces an UpdatesRepository in two steps: get() first resolves an UpdatesApiDataSource from
 * apiProvider, then passes it to the module's updatesRepository(). Because the provider is only
 * read inside get(), creating this factory does not create the API data source.
 */
package com.privevan.common.di;

import com.privevan.updates.UpdatesApiDataSource;
import com.privevan.updates.UpdatesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoryModule_UpdatesRepositoryFactory implements Factory<UpdatesRepository> {
  private final AppRepositoryModule module;

  /**
   * Source of the API object that the repository is built on, read again on every get().
   */
  private final Provider<UpdatesApiDataSource> apiProvider;

  public AppRepositoryModule_UpdatesRepositoryFactory(AppRepositoryModule module,
      Provider<UpdatesApiDataSource> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpdatesRepository get() {
    return updatesRepository(module, apiProvider.get());
  }

  public static AppRepositoryModule_UpdatesRepositoryFactory create(AppRepositoryModule module,
      Provider<UpdatesApiDataSource> apiProvider) {
    return new AppRepositoryModule_UpdatesRepositoryFactory(module, apiProvider);
  }

  /**
   * Static path used by get(), and usable by any caller that already holds the API object. A null
   * repository from the module becomes an exception rather than a return value.
   */
  public static UpdatesRepository updatesRepository(AppRepositoryModule instance,
      UpdatesApiDataSource api) {
    return Preconditions.checkNotNullFromProvides(instance.updatesRepository(api));
  }
}
