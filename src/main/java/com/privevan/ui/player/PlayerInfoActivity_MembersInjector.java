/*
 * Fills the vm field of a player info activity: injectMembers takes a view model from the
 * provider, while the static injectVm lets a component set an instance it has already resolved.
 */
package com.privevan.ui.player;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerInfoActivity_MembersInjector implements MembersInjector<PlayerInfoActivity> {
  private final Provider<PlayerInfoViewModel> vmProvider;

  public PlayerInfoActivity_MembersInjector(Provider<PlayerInfoViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<PlayerInfoActivity> create(
      Provider<PlayerInfoViewModel> vmProvider) {
    return new PlayerInfoActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(PlayerInfoActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(PlayerInfoActivity instance, PlayerInfoViewModel vm) {
    // Plain field write with no null check.
    instance.vm = vm;
  }
}
