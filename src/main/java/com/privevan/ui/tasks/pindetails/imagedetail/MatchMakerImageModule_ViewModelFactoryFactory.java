/*
 * Supplies a MatchMakerImageViewModel.Factory by handing GameStorage and ImageMatchRepository from
 * two providers to the module's viewModelFactory method. Each get resolves both providers anew and
 * asks the module for a new factory, so the component wraps this class in DoubleCheck to keep one
 * per component. The static viewModelFactory method can be called with values already resolved,
 * and it throws if the module returns null.
 */
package com.privevan.ui.tasks.pindetails.imagedetail;

import com.privevan.map.ImageMatchRepository;
import com.privevan.ui.GameStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatchMakerImageModule_ViewModelFactoryFactory implements Factory<MatchMakerImageViewModel.Factory> {
  private final MatchMakerImageModule module;

  private final Provider<GameStorage> gameStorageProvider;

  private final Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  public MatchMakerImageModule_ViewModelFactoryFactory(MatchMakerImageModule module,
      Provider<GameStorage> gameStorageProvider,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider) {
    this.module = module;
    this.gameStorageProvider = gameStorageProvider;
    this.imageMatchRepositoryProvider = imageMatchRepositoryProvider;
  }

  @Override
  public MatchMakerImageViewModel.Factory get() {
    // Storage is fetched before the repository. In the component both come from the game component
    // through uncached adapters, so each get here means two fresh lookups.
    return viewModelFactory(module, gameStorageProvider.get(), imageMatchRepositoryProvider.get());
  }

  public static MatchMakerImageModule_ViewModelFactoryFactory create(
      MatchMakerImageModule module, Provider<GameStorage> gameStorageProvider,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider) {
    return new MatchMakerImageModule_ViewModelFactoryFactory(module, gameStorageProvider, imageMatchRepositoryProvider);
  }

  public static MatchMakerImageViewModel.Factory viewModelFactory(MatchMakerImageModule instance,
      GameStorage gameStorage, ImageMatchRepository imageMatchRepository) {
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(gameStorage, imageMatchRepository));
  }
}
