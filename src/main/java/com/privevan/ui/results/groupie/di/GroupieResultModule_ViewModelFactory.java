/*
 * Produces the activity's GroupiesResultViewModel by passing the activity and the view-model
 * factory, read from two providers, to GroupieResultModule.viewModel.
 */
package com.privevan.ui.results.groupie.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.groupie.GroupiesResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupieResultModule_ViewModelFactory implements Factory<GroupiesResultViewModel> {
  private final GroupieResultModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<GroupiesResultViewModel.Factory> factoryProvider;

  public GroupieResultModule_ViewModelFactory(GroupieResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GroupiesResultViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GroupiesResultViewModel get() {
    // Each call reads both providers and calls the module again. A shared instance comes only from
    // the DoubleCheck wrapper the component puts around this factory.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static GroupieResultModule_ViewModelFactory create(GroupieResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GroupiesResultViewModel.Factory> factoryProvider) {
    return new GroupieResultModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static GroupiesResultViewModel viewModel(GroupieResultModule instance,
      FragmentActivity activity, GroupiesResultViewModel.Factory factory) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the injected field. Because the method is static, callers can also supply values they
    // already hold.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
