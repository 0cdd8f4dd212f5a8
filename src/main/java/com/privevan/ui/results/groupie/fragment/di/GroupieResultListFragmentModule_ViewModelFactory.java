/*
 * Produces GroupieResultListViewModel by reading the fragment and the list view-model factory from
 * their providers and passing both to GroupieResultListFragmentModule.viewModel.
 */
package com.privevan.ui.results.groupie.fragment.di;

import androidx.fragment.app.Fragment;

import com.privevan.ui.results.groupie.fragment.GroupieResultListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupieResultListFragmentModule_ViewModelFactory implements Factory<GroupieResultListViewModel> {
  private final GroupieResultListFragmentModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<GroupieResultListViewModel.Factory> factoryProvider;

  public GroupieResultListFragmentModule_ViewModelFactory(GroupieResultListFragmentModule module,
      Provider<Fragment> fragmentProvider,
      Provider<GroupieResultListViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GroupieResultListViewModel get() {
    // There is no caching here: each get reads both providers and calls the module again. A single
    // shared instance depends on the DoubleCheck wrapper the component adds.
    return viewModel(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static GroupieResultListFragmentModule_ViewModelFactory create(
      GroupieResultListFragmentModule module, Provider<Fragment> fragmentProvider,
      Provider<GroupieResultListViewModel.Factory> factoryProvider) {
    return new GroupieResultListFragmentModule_ViewModelFactory(module, fragmentProvider, factoryProvider);
  }

  public static GroupieResultListViewModel viewModel(GroupieResultListFragmentModule instance,
      Fragment fragment, GroupieResultListViewModel.Factory factory) {
    // Turns a null result from the module into a NullPointerException. Because the method is
    // static, it can also be called with a fragment and factory the caller already holds.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(fragment, factory));
  }
}
