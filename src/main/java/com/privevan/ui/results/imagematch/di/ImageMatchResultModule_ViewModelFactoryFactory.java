/*
 * Turns the image-match repository into an ImageMatchResultViewModel.Factory by passing it to the
 * module's viewModelFactory method. The repository provider is queried on each get, so repeated
 * calls can build distinct factories unless the caller caches this factory, as the image-match
 * component does with DoubleCheck.
 */
package com.privevan.ui.results.imagematch.di;

import com.privevan.map.ImageMatchRepository;
import com.privevan.ui.results.imagematch.ImageMatchResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageMatchResultModule_ViewModelFactoryFactory implements Factory<ImageMatchResultViewModel.Factory> {
  private final ImageMatchResultModule module;

  private final Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  public ImageMatchResultModule_ViewModelFactoryFactory(ImageMatchResultModule module,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider) {
    this.module = module;
    this.imageMatchRepositoryProvider = imageMatchRepositoryProvider;
  }

  @Override
  public ImageMatchResultViewModel.Factory get() {
    return viewModelFactory(module, imageMatchRepositoryProvider.get());
  }

  public static ImageMatchResultModule_ViewModelFactoryFactory create(
      ImageMatchResultModule module,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider) {
    return new ImageMatchResultModule_ViewModelFactoryFactory(module, imageMatchRepositoryProvider);
  }

  /**
   * Static path used by get; a null factory from the module throws NullPointerException.
   */
  public static ImageMatchResultViewModel.Factory viewModelFactory(ImageMatchResultModule instance,
      ImageMatchRepository imageMatchRepository) {
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(imageMatchRepository));
  }
}
