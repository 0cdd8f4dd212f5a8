/*
 * Supplies the RulesApiDataSource returned by AppRepositoryModule's rulesApi method, with no
 * dependencies of its own.
 */
package com.privevan.common.di;

import com.privevan.ui.rules.RulesApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_RulesApiFactory implements Factory<RulesApiDataSource> {
  private final AppRepositoryModule module;

  public AppRepositoryModule_RulesApiFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public RulesApiDataSource get() {
    return rulesApi(module);
  }

  public static AppRepositoryModule_RulesApiFactory create(AppRepositoryModule module) {
    return new AppRepositoryModule_RulesApiFactory(module);
  }

  public static RulesApiDataSource rulesApi(AppRepositoryModule instance) {
    // Throws if the module method returns null, so no null data source is injected.
    return Preconditions.checkNotNullFromProvides(instance.rulesApi());
  }
}
