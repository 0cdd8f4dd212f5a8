/*
 * Produces GroupieResultListViewModel.Factory from GroupieResultListFragmentModule alone; with no
 * provider inputs, get just calls the module.
 */
package com.privevan.ui.results.groupie.fragment.di;

import com.privevan.ui.results.groupie.fragment.GroupieResultListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupieResultListFragmentModule_ViewModelFactoryFactory implements Factory<GroupieResultListViewModel.Factory> {
  private final GroupieResultListFragmentModule module;

  public GroupieResultListFragmentModule_ViewModelFactoryFactory(
      GroupieResultListFragmentModule module) {
    this.module = module;
  }

  @Override
  public GroupieResultListViewModel.Factory get() {
    return viewModelFactory(module);
  }

  public static GroupieResultListFragmentModule_ViewModelFactoryFactory create(
      GroupieResultListFragmentModule module) {
    return new GroupieResultListFragmentModule_ViewModelFactoryFactory(module);
  }

  public static GroupieResultListViewModel.Factory viewModelFactory(
      GroupieResultListFragmentModule instance) {
    // Each call asks the module for a new factory and throws NullPointerException if the module
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory());
  }
}
