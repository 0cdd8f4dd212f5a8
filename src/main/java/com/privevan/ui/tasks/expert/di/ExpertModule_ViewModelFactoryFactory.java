/*
 * Provides the ExpertViewModel.Factory by fetching a repository and network status from their
 * providers and passing them to the module's viewModelFactory method through the static helper.
 * The component wraps this provider in a cache, so this runs once per component.
 */
package com.privevan.ui.tasks.expert.di;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.tasks.expert.ExpertRepository;
import com.privevan.ui.tasks.expert.ExpertViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExpertModule_ViewModelFactoryFactory implements Factory<ExpertViewModel.Factory> {
  private final ExpertModule module;

  private final Provider<ExpertRepository> expertRepoProvider;

  private final Provider<NetworkStatus> networkProvider;

  public ExpertModule_ViewModelFactoryFactory(ExpertModule module,
      Provider<ExpertRepository> expertRepoProvider, Provider<NetworkStatus> networkProvider) {
    this.module = module;
    this.expertRepoProvider = expertRepoProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public ExpertViewModel.Factory get() {
    // Both dependencies are fetched on every call, so without a caching wrapper each call would
    // query the parent component again.
    return viewModelFactory(module, expertRepoProvider.get(), networkProvider.get());
  }

  public static ExpertModule_ViewModelFactoryFactory create(ExpertModule module,
      Provider<ExpertRepository> expertRepoProvider, Provider<NetworkStatus> networkProvider) {
    return new ExpertModule_ViewModelFactoryFactory(module, expertRepoProvider, networkProvider);
  }

  public static ExpertViewModel.Factory viewModelFactory(ExpertModule instance,
      ExpertRepository expertRepo, NetworkStatus network) {
    // Rejects a null factory from the module with an exception.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(expertRepo, network));
  }
}
