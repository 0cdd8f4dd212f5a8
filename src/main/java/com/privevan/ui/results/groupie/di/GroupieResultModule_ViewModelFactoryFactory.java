/*
 * Produces GroupiesResultViewModel.Factory by pulling a GroupieResultRepository from its provider
 * and handing it to GroupieResultModule.viewModelFactory.
 */
package com.privevan.ui.results.groupie.di;

import com.privevan.ui.results.groupie.GroupiesResultViewModel;
import com.privevan.ui.results.groupie.repository.GroupieResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupieResultModule_ViewModelFactoryFactory implements Factory<GroupiesResultViewModel.Factory> {
  private final GroupieResultModule module;

  private final Provider<GroupieResultRepository> groupieResultRepositoryProvider;

  public GroupieResultModule_ViewModelFactoryFactory(GroupieResultModule module,
      Provider<GroupieResultRepository> groupieResultRepositoryProvider) {
    this.module = module;
    this.groupieResultRepositoryProvider = groupieResultRepositoryProvider;
  }

  @Override
  public GroupiesResultViewModel.Factory get() {
    // The repository provider is read once per get, so each call may build a new factory unless
    // the caller caches the result, as the component does with DoubleCheck.
    return viewModelFactory(module, groupieResultRepositoryProvider.get());
  }

  public static GroupieResultModule_ViewModelFactoryFactory create(GroupieResultModule module,
      Provider<GroupieResultRepository> groupieResultRepositoryProvider) {
    return new GroupieResultModule_ViewModelFactoryFactory(module, groupieResultRepositoryProvider);
  }

  public static GroupiesResultViewModel.Factory viewModelFactory(GroupieResultModule instance,
      GroupieResultRepository groupieResultRepository) {
    // Throws NullPointerException when the module returns a null factory, so a null never reaches
    // the view-model step.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(groupieResultRepository));
  }
}
