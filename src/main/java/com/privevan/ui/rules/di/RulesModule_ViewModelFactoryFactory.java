/*
 * Builds the RulesViewModel.Factory by passing a rules repository to the rules module. Each get
 * takes a repository from its provider and calls the module again, so any single-instance
 * behaviour comes from wrapping, as the rules component does with DoubleCheck.
 */
package com.privevan.ui.rules.di;

import com.privevan.ui.rules.RulesRepository;
import com.privevan.ui.rules.RulesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RulesModule_ViewModelFactoryFactory
    implements Factory<RulesViewModel.Factory> {
  private final RulesModule module;

  private final Provider<RulesRepository> rulesRepositoryProvider;

  public RulesModule_ViewModelFactoryFactory(RulesModule module,
      Provider<RulesRepository> rulesRepositoryProvider) {
    this.module = module;
    this.rulesRepositoryProvider = rulesRepositoryProvider;
  }

  @Override
  public RulesViewModel.Factory get() {
    return viewModelFactory(module, rulesRepositoryProvider.get());
  }

  public static RulesModule_ViewModelFactoryFactory create(RulesModule module,
      Provider<RulesRepository> rulesRepositoryProvider) {
    return new RulesModule_ViewModelFactoryFactory(module, rulesRepositoryProvider);
  }

  public static RulesViewModel.Factory viewModelFactory(RulesModule instance,
      RulesRepository rulesRepository) {
    // A null factory from the module stops here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(rulesRepository));
  }
}
