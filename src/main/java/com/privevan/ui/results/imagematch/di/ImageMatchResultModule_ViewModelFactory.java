/*
 * Supplies ImageMatchResultViewModel by calling the module's viewModel method with an activity and
 * a view-model factory pulled from two providers. Instances are created with create and handed to
 * the component, which wraps this factory in DoubleCheck, so its get normally runs once per
 * component. The static viewModel method does the same work for callers that already hold the
 * arguments.
 */
package com.privevan.ui.results.imagematch.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.imagematch.ImageMatchResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageMatchResultModule_ViewModelFactory implements Factory<ImageMatchResultViewModel> {
  private final ImageMatchResultModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ImageMatchResultViewModel.Factory> factoryProvider;

  public ImageMatchResultModule_ViewModelFactory(ImageMatchResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ImageMatchResultViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ImageMatchResultViewModel get() {
    // Both providers are resolved on every call, activity first, so any caching comes from how
    // those providers were wrapped.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static ImageMatchResultModule_ViewModelFactory create(ImageMatchResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ImageMatchResultViewModel.Factory> factoryProvider) {
    return new ImageMatchResultModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  /**
   * If the module's viewModel method returns null, checkNotNullFromProvides throws
   * NullPointerException rather than letting a null view model reach the activity.
   */
  public static ImageMatchResultViewModel viewModel(ImageMatchResultModule instance,
      FragmentActivity activity, ImageMatchResultViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
