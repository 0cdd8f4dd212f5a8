/*
 * Supplies a DetectiveResultViewModel.Factory by taking a repository from its provider and handing
 * it to the module's viewModelFactory method. Unlike the view-model binding, it needs no activity.
 * Each get resolves the repository again and calls the module again. A new factory may therefore
 * appear on every call unless the module reuses one.
 */
package com.privevan.ui.results.detective.di;

import com.privevan.ui.results.detective.DetectiveResultViewModel;
import com.privevan.ui.results.detective.repository.DetectiveResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectiveResultsModule_ViewModelFactoryFactory implements Factory<DetectiveResultViewModel.Factory> {
  private final DetectiveResultsModule module;

  private final Provider<DetectiveResultRepository> detectiveResultRepositoryProvider;

  public DetectiveResultsModule_ViewModelFactoryFactory(DetectiveResultsModule module,
      Provider<DetectiveResultRepository> detectiveResultRepositoryProvider) {
    this.module = module;
    this.detectiveResultRepositoryProvider = detectiveResultRepositoryProvider;
  }

  @Override
  public DetectiveResultViewModel.Factory get() {
    // The repository is fetched on each call rather than stored, so its lifetime stays under the
    // provider's control.
    return viewModelFactory(module, detectiveResultRepositoryProvider.get());
  }

  public static DetectiveResultsModule_ViewModelFactoryFactory create(
      DetectiveResultsModule module,
      Provider<DetectiveResultRepository> detectiveResultRepositoryProvider) {
    return new DetectiveResultsModule_ViewModelFactoryFactory(module, detectiveResultRepositoryProvider);
  }

  public static DetectiveResultViewModel.Factory viewModelFactory(DetectiveResultsModule instance,
      DetectiveResultRepository detectiveResultRepository) {
    // A null result from the module becomes an exception here rather than a null factory.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(detectiveResultRepository));
  }
}
