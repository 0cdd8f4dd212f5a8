/*
 * Supplies a ResultsApiDataSource by calling ResultsRepositoryModule.api through the static api
 * method on every get, with no caching, so each call may yield a new data source unless the caller
 * wraps this factory.
 */
package com.privevan.ui.results.data;

import com.privevan.ui.results.data.api.ResultsApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResultsRepositoryModule_ApiFactory implements Factory<ResultsApiDataSource> {
  private final ResultsRepositoryModule module;

  public ResultsRepositoryModule_ApiFactory(ResultsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ResultsApiDataSource get() {
    return api(module);
  }

  public static ResultsRepositoryModule_ApiFactory create(ResultsRepositoryModule module) {
    return new ResultsRepositoryModule_ApiFactory(module);
  }

  public static ResultsApiDataSource api(ResultsRepositoryModule instance) {
    // Throws NullPointerException if the module returns null, so a null data source never reaches
    // a consumer.
    return Preconditions.checkNotNullFromProvides(instance.api());
  }
}
