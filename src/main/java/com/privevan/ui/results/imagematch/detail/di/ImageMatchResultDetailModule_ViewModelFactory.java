/*
 * Supplies an ImageMatchResultDetailViewModel. Each get() reads a FragmentActivity and an
 * ImageMatchResultDetailViewModel.Factory from their providers and passes them to
 * ImageMatchResultDetailModule.viewModel. create builds a provider instance for a component to
 * wrap, as DaggerImageMatchResultDetailComponent does with DoubleCheck, while the static viewModel
 * lets callers skip the providers when they already hold both arguments.
 */
package com.privevan.ui.results.imagematch.detail.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.imagematch.detail.ImageMatchResultDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageMatchResultDetailModule_ViewModelFactory implements Factory<ImageMatchResultDetailViewModel> {
  private final ImageMatchResultDetailModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ImageMatchResultDetailViewModel.Factory> factoryProvider;

  public ImageMatchResultDetailModule_ViewModelFactory(ImageMatchResultDetailModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ImageMatchResultDetailViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ImageMatchResultDetailViewModel get() {
    // Both providers are read on every call; with memoized providers this still returns whatever
    // the module builds, so one instance per get() unless wrapped.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static ImageMatchResultDetailModule_ViewModelFactory create(
      ImageMatchResultDetailModule module, Provider<FragmentActivity> activityProvider,
      Provider<ImageMatchResultDetailViewModel.Factory> factoryProvider) {
    return new ImageMatchResultDetailModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static ImageMatchResultDetailViewModel viewModel(
      ImageMatchResultDetailModule instance, FragmentActivity activity,
      ImageMatchResultDetailViewModel.Factory factory) {
    // A null from the module method throws here, so the component never injects a null view model.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
