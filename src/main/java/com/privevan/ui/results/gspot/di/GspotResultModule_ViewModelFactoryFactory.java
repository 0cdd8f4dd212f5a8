/*
 * Supplies the GspotResultViewModel.Factory. Each get() fetches a GspotResultRepository from its
 * provider and passes it to GspotResultModule.viewModelFactory. In DaggerGspotResultComponent this
 * object sits inside DoubleCheck, so the factory is built once there.
 */
package com.privevan.ui.results.gspot.di;

import com.privevan.ui.results.gspot.GspotResultViewModel;
import com.privevan.ui.results.gspot.repository.GspotResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GspotResultModule_ViewModelFactoryFactory implements Factory<GspotResultViewModel.Factory> {
  private final GspotResultModule module;

  private final Provider<GspotResultRepository> gspotResultRepositoryProvider;

  public GspotResultModule_ViewModelFactoryFactory(GspotResultModule module,
      Provider<GspotResultRepository> gspotResultRepositoryProvider) {
    this.module = module;
    this.gspotResultRepositoryProvider = gspotResultRepositoryProvider;
  }

  @Override
  public GspotResultViewModel.Factory get() {
    // The repository provider is read again on each call; nothing here caches the result.
    return viewModelFactory(module, gspotResultRepositoryProvider.get());
  }

  public static GspotResultModule_ViewModelFactoryFactory create(GspotResultModule module,
      Provider<GspotResultRepository> gspotResultRepositoryProvider) {
    return new GspotResultModule_ViewModelFactoryFactory(module, gspotResultRepositoryProvider);
  }

  public static GspotResultViewModel.Factory viewModelFactory(GspotResultModule instance,
      GspotResultRepository gspotResultRepository) {
    // Throws if the module returns a null factory rather than passing null on to the view model
    // provider.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(gspotResultRepository));
  }
}
