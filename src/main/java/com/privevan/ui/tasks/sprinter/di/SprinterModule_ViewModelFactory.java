/*
 * Supplies a SprinterViewModel by passing the activity and the SprinterViewModel.Factory from two
 * providers to the module's viewModel method. get resolves both providers on every call, and
 * DaggerSprinterComponent wraps it in DoubleCheck to keep a single view model per component. The
 * static viewModel method throws if the module returns null, so no caller sees a null view model.
 */
package com.privevan.ui.tasks.sprinter.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.tasks.sprinter.SprinterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SprinterModule_ViewModelFactory implements Factory<SprinterViewModel> {
  private final SprinterModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<SprinterViewModel.Factory> viewModelFactoryProvider;

  public SprinterModule_ViewModelFactory(SprinterModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SprinterViewModel.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SprinterViewModel get() {
    // The activity is resolved first, then the factory. Requesting the factory may trigger its
    // creation from the game component's services.
    return viewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static SprinterModule_ViewModelFactory create(SprinterModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SprinterViewModel.Factory> viewModelFactoryProvider) {
    return new SprinterModule_ViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static SprinterViewModel viewModel(SprinterModule instance, FragmentActivity activity,
      SprinterViewModel.Factory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, viewModelFactory));
  }
}
