/*
 * Supplies the SprinterResultDetailViewModel.Factory by passing a Game from its provider into
 * SprinterResultDetailModule.viewModelFactory. get() fetches the Game again on every call. In
 * DaggerSprinterResultDetailComponent both this factory and the Game provider are memoized, so
 * there the Game is read once.
 */
package com.privevan.ui.results.sprinter.detail.di;

import com.privevan.api.pacman.struct.Game;
import com.privevan.ui.results.sprinter.detail.SprinterResultDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SprinterResultDetailModule_ViewModelFactoryFactory implements Factory<SprinterResultDetailViewModel.Factory> {
  private final SprinterResultDetailModule module;

  private final Provider<Game> gameProvider;

  public SprinterResultDetailModule_ViewModelFactoryFactory(SprinterResultDetailModule module,
      Provider<Game> gameProvider) {
    this.module = module;
    this.gameProvider = gameProvider;
  }

  @Override
  public SprinterResultDetailViewModel.Factory get() {
    return viewModelFactory(module, gameProvider.get());
  }

  public static SprinterResultDetailModule_ViewModelFactoryFactory create(
      SprinterResultDetailModule module, Provider<Game> gameProvider) {
    return new SprinterResultDetailModule_ViewModelFactoryFactory(module, gameProvider);
  }

  public static SprinterResultDetailViewModel.Factory viewModelFactory(
      SprinterResultDetailModule instance, Game game) {
    // A null factory from the module is rejected here with a NullPointerException instead of
    // reaching the view-model provider.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(game));
  }
}
