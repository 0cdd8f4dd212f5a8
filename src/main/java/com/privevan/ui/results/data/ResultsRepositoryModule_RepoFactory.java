/*
 * Supplies a ResultsRepository by passing a ResultsApiDataSource from apiProvider to
 * ResultsRepositoryModule.repo. get asks apiProvider on each call and delegates to the static
 * repo, which a component can also call with a data source it holds; paired with
 * ResultsRepositoryModule_ApiFactory unwrapped, every repository would get its own data source.
 */
package com.privevan.ui.results.data;

import com.privevan.ui.results.data.api.ResultsApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResultsRepositoryModule_RepoFactory implements Factory<ResultsRepository> {
  private final ResultsRepositoryModule module;

  private final Provider<ResultsApiDataSource> apiProvider;

  public ResultsRepositoryModule_RepoFactory(ResultsRepositoryModule module,
      Provider<ResultsApiDataSource> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ResultsRepository get() {
    // apiProvider is resolved before repo runs, so any failure in building the data source stops
    // the repository from being made.
    return repo(module, apiProvider.get());
  }

  public static ResultsRepositoryModule_RepoFactory create(ResultsRepositoryModule module,
      Provider<ResultsApiDataSource> apiProvider) {
    return new ResultsRepositoryModule_RepoFactory(module, apiProvider);
  }

  public static ResultsRepository repo(ResultsRepositoryModule instance,
      ResultsApiDataSource api) {
    // Throws NullPointerException if the module method returns null instead of handing on a null
    // repository.
    return Preconditions.checkNotNullFromProvides(instance.repo(api));
  }
}
