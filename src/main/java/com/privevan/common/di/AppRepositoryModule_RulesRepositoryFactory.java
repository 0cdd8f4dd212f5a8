/*
 * Builds a RulesRepository by passing the RulesApiDataSource from apiProvider to
 * AppRepositoryModule's rulesRepository method.
 */
package com.privevan.common.di;

import com.privevan.ui.rules.RulesApiDataSource;
import com.privevan.ui.rules.RulesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_RulesRepositoryFactory implements Factory<RulesRepository> {
  private final AppRepositoryModule module;

  private final Provider<RulesApiDataSource> apiProvider;

  public AppRepositoryModule_RulesRepositoryFactory(AppRepositoryModule module,
      Provider<RulesApiDataSource> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public RulesRepository get() {
    // The API data source is resolved from its provider on each get call, not stored by this
    // factory.
    return rulesRepository(module, apiProvider.get());
  }

  public static AppRepositoryModule_RulesRepositoryFactory create(AppRepositoryModule module,
      Provider<RulesApiDataSource> apiProvider) {
    return new AppRepositoryModule_RulesRepositoryFactory(module, apiProvider);
  }

  public static RulesRepository rulesRepository(AppRepositoryModule instance,
      RulesApiDataSource api) {
    // The module builds the repository around the given API; a null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.rulesRepository(api));
  }
}
