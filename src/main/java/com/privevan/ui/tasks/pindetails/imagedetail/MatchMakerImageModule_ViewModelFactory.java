/*
 * Supplies a MatchMakerImageViewModel by passing the activity and the view-model factory from two
 * providers to the module's viewModel method. get resolves both providers on every call, so any
 * caching comes from the caller wrapping this factory, as the component does with DoubleCheck. The
 * static viewModel method throws when the module returns null, so callers never receive null.
 */
package com.privevan.ui.tasks.pindetails.imagedetail;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatchMakerImageModule_ViewModelFactory implements Factory<MatchMakerImageViewModel> {
  private final MatchMakerImageModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<MatchMakerImageViewModel.Factory> viewModelFactoryProvider;

  public MatchMakerImageModule_ViewModelFactory(MatchMakerImageModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<MatchMakerImageViewModel.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public MatchMakerImageViewModel get() {
    return viewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static MatchMakerImageModule_ViewModelFactory create(MatchMakerImageModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<MatchMakerImageViewModel.Factory> viewModelFactoryProvider) {
    return new MatchMakerImageModule_ViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static MatchMakerImageViewModel viewModel(MatchMakerImageModule instance,
      FragmentActivity activity, MatchMakerImageViewModel.Factory viewModelFactory) {
    // The module receives the activity before the factory, and a null return throws here.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, viewModelFactory));
  }
}
