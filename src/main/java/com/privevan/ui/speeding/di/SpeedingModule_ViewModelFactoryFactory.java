/*
 * Supplies a SpeedingViewModel.Factory by asking SpeedingModule to build one from a
 * SpeedingRepository taken from the held provider. Nothing is cached here, so every get() fetches
 * a repository and calls the module again; any memoizing has to wrap this factory.
 */
package com.privevan.ui.speeding.di;

import com.privevan.ui.speeding.SpeedingRepository;
import com.privevan.ui.speeding.SpeedingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpeedingModule_ViewModelFactoryFactory implements Factory<SpeedingViewModel.Factory> {
  private final SpeedingModule module;

  private final Provider<SpeedingRepository> feedbackRepositoryProvider;

  public SpeedingModule_ViewModelFactoryFactory(SpeedingModule module,
      Provider<SpeedingRepository> feedbackRepositoryProvider) {
    this.module = module;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  @Override
  public SpeedingViewModel.Factory get() {
    return viewModelFactory(module, feedbackRepositoryProvider.get());
  }

  public static SpeedingModule_ViewModelFactoryFactory create(SpeedingModule module,
      Provider<SpeedingRepository> feedbackRepositoryProvider) {
    return new SpeedingModule_ViewModelFactoryFactory(module, feedbackRepositoryProvider);
  }

  public static SpeedingViewModel.Factory viewModelFactory(SpeedingModule instance,
      SpeedingRepository feedbackRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(feedbackRepository));
  }
}
