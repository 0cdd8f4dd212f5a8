/*
 * Supplies ExpertResultFragmentViewModel.Factory by calling the module's no-argument
 * viewModelFactory method and rejecting a null result with NullPointerException. It holds no
 * providers, so each get depends only on the module.
 */
package com.privevan.ui.results.expert.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpertResultFragmentModule_ViewModelFactoryFactory implements Factory<ExpertResultFragmentViewModel.Factory> {
  private final ExpertResultFragmentModule module;

  public ExpertResultFragmentModule_ViewModelFactoryFactory(ExpertResultFragmentModule module) {
    this.module = module;
  }

  @Override
  public ExpertResultFragmentViewModel.Factory get() {
    // Calls the module every time; the caching wrapper in DaggerExpertResultFragmentComponent
    // keeps it to one factory per component.
    return viewModelFactory(module);
  }

  public static ExpertResultFragmentModule_ViewModelFactoryFactory create(
      ExpertResultFragmentModule module) {
    return new ExpertResultFragmentModule_ViewModelFactoryFactory(module);
  }

  public static ExpertResultFragmentViewModel.Factory viewModelFactory(
      ExpertResultFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory());
  }
}
