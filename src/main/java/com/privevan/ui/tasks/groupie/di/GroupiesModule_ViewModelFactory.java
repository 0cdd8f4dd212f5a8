/*
 * Produces a GroupiesViewModel by handing GroupiesModule.viewModel the current activity and a
 * GroupiesViewModel.Factory, each taken from its own provider. get resolves both on every call, so
 * any reuse depends on the providers supplied, which the component wraps in DoubleCheck.
 */
package com.privevan.ui.tasks.groupie.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.tasks.groupie.GroupiesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupiesModule_ViewModelFactory implements Factory<GroupiesViewModel> {
  private final GroupiesModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<GroupiesViewModel.Factory> factoryProvider;

  public GroupiesModule_ViewModelFactory(GroupiesModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GroupiesViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GroupiesViewModel get() {
    // Arguments are evaluated left to right, so the activity provider runs before the factory
    // provider.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static GroupiesModule_ViewModelFactory create(GroupiesModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GroupiesViewModel.Factory> factoryProvider) {
    return new GroupiesModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static GroupiesViewModel viewModel(GroupiesModule instance, FragmentActivity activity,
      GroupiesViewModel.Factory factory) {
    // Rejects a null view model from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
