/*
 * Supplies the ImageMatchResultDetailViewModel.Factory. Each get() reads the game Settings and the
 * ImageMatchRepository from their providers and passes them to
 * ImageMatchResultDetailModule.viewModelFactory. create wraps the module and providers for a
 * component to use; DaggerImageMatchResultDetailComponent places this object inside DoubleCheck,
 * so the factory is built once there and the settings and repository are read only on that first
 * call.
 */
package com.privevan.ui.results.imagematch.detail.di;

import com.privevan.api.events.struct.Settings;
import com.privevan.map.ImageMatchRepository;
import com.privevan.ui.results.imagematch.detail.ImageMatchResultDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageMatchResultDetailModule_ViewModelFactoryFactory implements Factory<ImageMatchResultDetailViewModel.Factory> {
  private final ImageMatchResultDetailModule module;

  private final Provider<Settings> gameSettingsProvider;

  private final Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  public ImageMatchResultDetailModule_ViewModelFactoryFactory(
      ImageMatchResultDetailModule module, Provider<Settings> gameSettingsProvider,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider) {
    this.module = module;
    this.gameSettingsProvider = gameSettingsProvider;
    this.imageMatchRepositoryProvider = imageMatchRepositoryProvider;
  }

  @Override
  public ImageMatchResultDetailViewModel.Factory get() {
    // Settings are read before the repository; if the GameComponent returns null for the settings,
    // the null check fails before the repository is requested.
    return viewModelFactory(module, gameSettingsProvider.get(), imageMatchRepositoryProvider.get());
  }

  public static ImageMatchResultDetailModule_ViewModelFactoryFactory create(
      ImageMatchResultDetailModule module, Provider<Settings> gameSettingsProvider,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider) {
    return new ImageMatchResultDetailModule_ViewModelFactoryFactory(module, gameSettingsProvider, imageMatchRepositoryProvider);
  }

  public static ImageMatchResultDetailViewModel.Factory viewModelFactory(
      ImageMatchResultDetailModule instance, Settings gameSettings,
      ImageMatchRepository imageMatchRepository) {
    // Throws if the module returns a null factory, stopping a null from reaching the view model
    // provider.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(gameSettings, imageMatchRepository));
  }
}
