/*
 * Supplies a GroupieResultRepository by fetching a GroupieResultApiDataSource when get() runs and
 * passing it to RepositoryModule.groupieResultRepository. The static create and the constructor
 * build the same factory; the static groupieResultRepository lets callers skip the provider when
 * they already have the data source.
 */
package com.privevan.common.di;

import com.privevan.ui.results.groupie.repository.GroupieResultApiDataSource;
import com.privevan.ui.results.groupie.repository.GroupieResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_GroupieResultRepositoryFactory implements Factory<GroupieResultRepository> {
  private final RepositoryModule module;

  private final Provider<GroupieResultApiDataSource> apiProvider;

  public RepositoryModule_GroupieResultRepositoryFactory(RepositoryModule module,
      Provider<GroupieResultApiDataSource> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public GroupieResultRepository get() {
    return groupieResultRepository(module, apiProvider.get());
  }

  public static RepositoryModule_GroupieResultRepositoryFactory create(RepositoryModule module,
      Provider<GroupieResultApiDataSource> apiProvider) {
    return new RepositoryModule_GroupieResultRepositoryFactory(module, apiProvider);
  }

  public static GroupieResultRepository groupieResultRepository(RepositoryModule instance,
      GroupieResultApiDataSource api) {
    // Rejects a null from the module method with NullPointerException, so null never leaves this
    // method.
    return Preconditions.checkNotNullFromProvides(instance.groupieResultRepository(api));
  }
}
