/*
 * Builds a QuestionTaskResultRepository for Dagger from a QuestionTaskResultApiDataSource and a
 * MapDbDataSource. get() resolves the API provider first and the database provider second, then
 * passes both, with the module, to the static questionTaskResultRepository method. That method
 * calls RepositoryModule.questionTaskResultRepository and turns a null result into a
 * NullPointerException.
 */
package com.privevan.common.di;

import com.privevan.map.data.database.MapDbDataSource;
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultApiDataSource;
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_QuestionTaskResultRepositoryFactory implements Factory<QuestionTaskResultRepository> {
  private final RepositoryModule module;

  private final Provider<QuestionTaskResultApiDataSource> apiProvider;

  private final Provider<MapDbDataSource> dbProvider;

  public RepositoryModule_QuestionTaskResultRepositoryFactory(RepositoryModule module,
      Provider<QuestionTaskResultApiDataSource> apiProvider,
      Provider<MapDbDataSource> dbProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public QuestionTaskResultRepository get() {
    // No caching: each call asks the module for a repository again, so reuse of one instance has
    // to come from the module or the caller.
    return questionTaskResultRepository(module, apiProvider.get(), dbProvider.get());
  }

  public static RepositoryModule_QuestionTaskResultRepositoryFactory create(
      RepositoryModule module, Provider<QuestionTaskResultApiDataSource> apiProvider,
      Provider<MapDbDataSource> dbProvider) {
    return new RepositoryModule_QuestionTaskResultRepositoryFactory(module, apiProvider, dbProvider);
  }

  public static QuestionTaskResultRepository questionTaskResultRepository(RepositoryModule instance,
      QuestionTaskResultApiDataSource api, MapDbDataSource db) {
    return Preconditions.checkNotNullFromProvides(instance.questionTaskResultRepository(api, db));
  }
}
