/*
 * Produces the ExpertResultViewModel.Factory by passing a repository from its provider to the
 * module's viewModelFactory method and rejecting a null result. DaggerExpertResultComponent wraps
 * an instance in a caching provider, so the repository is fetched and the factory built only once
 * per component.
 */
package com.privevan.ui.results.expert.di;

import com.privevan.ui.results.expert.ExpertResultViewModel;
import com.privevan.ui.results.expert.repository.ExpertResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpertResultModule_ViewModelFactoryFactory implements Factory<ExpertResultViewModel.Factory> {
  private final ExpertResultModule module;

  private final Provider<ExpertResultRepository> repositoryProvider;

  public ExpertResultModule_ViewModelFactoryFactory(ExpertResultModule module,
      Provider<ExpertResultRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ExpertResultViewModel.Factory get() {
    // Draws a repository on every call; the caller's caching is what limits this to one fetch.
    return viewModelFactory(module, repositoryProvider.get());
  }

  public static ExpertResultModule_ViewModelFactoryFactory create(ExpertResultModule module,
      Provider<ExpertResultRepository> repositoryProvider) {
    return new ExpertResultModule_ViewModelFactoryFactory(module, repositoryProvider);
  }

  public static ExpertResultViewModel.Factory viewModelFactory(ExpertResultModule instance,
      ExpertResultRepository repository) {
    // Throws NullPointerException if the module's viewModelFactory returns null.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(repository));
  }
}
