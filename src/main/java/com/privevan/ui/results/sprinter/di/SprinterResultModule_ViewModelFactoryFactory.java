/*
 * Supplies the SprinterResultViewModel.Factory by handing a SprinterResultRepository from its
 * provider to SprinterResultModule.viewModelFactory. In DaggerSprinterResultComponent the
 * repository provider reads from the GameComponent on every call. The memoized wrapper around this
 * factory is what limits that read to one per component.
 */
package com.privevan.ui.results.sprinter.di;

import com.privevan.ui.results.sprinter.SprinterResultViewModel;
import com.privevan.ui.results.sprinter.repository.SprinterResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SprinterResultModule_ViewModelFactoryFactory implements Factory<SprinterResultViewModel.Factory> {
  private final SprinterResultModule module;

  private final Provider<SprinterResultRepository> sprinterResultRepositoryProvider;

  public SprinterResultModule_ViewModelFactoryFactory(SprinterResultModule module,
      Provider<SprinterResultRepository> sprinterResultRepositoryProvider) {
    this.module = module;
    this.sprinterResultRepositoryProvider = sprinterResultRepositoryProvider;
  }

  @Override
  public SprinterResultViewModel.Factory get() {
    // The repository is fetched first, so a failure in the GameComponent lookup surfaces here
    // before the module method runs.
    return viewModelFactory(module, sprinterResultRepositoryProvider.get());
  }

  public static SprinterResultModule_ViewModelFactoryFactory create(SprinterResultModule module,
      Provider<SprinterResultRepository> sprinterResultRepositoryProvider) {
    return new SprinterResultModule_ViewModelFactoryFactory(module, sprinterResultRepositoryProvider);
  }

  public static SprinterResultViewModel.Factory viewModelFactory(SprinterResultModule instance,
      SprinterResultRepository sprinterResultRepository) {
    // A null factory from the module throws NullPointerException here instead of being stored by
    // the memoized provider.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(sprinterResultRepository));
  }
}
