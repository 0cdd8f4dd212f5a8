/*
 * Builds the GroupiesViewModel.Factory by passing a GroupieRepository, a NetworkStatus and a
 * UserRepository to GroupiesModule.viewModelFactory. This is the first of two stages:
 * GroupiesModule_ViewModelFactory later combines the result with the activity to make the view
 * model. Each get pulls all three dependencies again from their providers.
 */
package com.privevan.ui.tasks.groupie.di;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.tasks.groupie.GroupieRepository;
import com.privevan.ui.tasks.groupie.GroupiesViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupiesModule_ViewModelFactoryFactory implements Factory<GroupiesViewModel.Factory> {
  private final GroupiesModule module;

  private final Provider<GroupieRepository> repoProvider;

  private final Provider<NetworkStatus> networkProvider;

  private final Provider<UserRepository> usersProvider;

  public GroupiesModule_ViewModelFactoryFactory(GroupiesModule module,
      Provider<GroupieRepository> repoProvider, Provider<NetworkStatus> networkProvider,
      Provider<UserRepository> usersProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
    this.networkProvider = networkProvider;
    this.usersProvider = usersProvider;
  }

  @Override
  public GroupiesViewModel.Factory get() {
    // In the groupies component these providers call the game component directly, so the caching
    // provider around this factory keeps those calls to one per component.
    return viewModelFactory(module, repoProvider.get(), networkProvider.get(), usersProvider.get());
  }

  public static GroupiesModule_ViewModelFactoryFactory create(GroupiesModule module,
      Provider<GroupieRepository> repoProvider, Provider<NetworkStatus> networkProvider,
      Provider<UserRepository> usersProvider) {
    return new GroupiesModule_ViewModelFactoryFactory(module, repoProvider, networkProvider, usersProvider);
  }

  public static GroupiesViewModel.Factory viewModelFactory(GroupiesModule instance,
      GroupieRepository repo, NetworkStatus network, UserRepository users) {
    // A null factory from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(repo, network, users));
  }
}
