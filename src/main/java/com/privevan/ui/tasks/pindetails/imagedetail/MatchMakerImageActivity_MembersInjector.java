/*
 * Sets the vm field of a MatchMakerImageActivity. injectMembers takes a fresh value from its
 * provider each time. The static injectVm lets a component that already holds the view model
 * assign it directly, as DaggerMatchMakerImageComponent does.
 */
package com.privevan.ui.tasks.pindetails.imagedetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchMakerImageActivity_MembersInjector implements MembersInjector<MatchMakerImageActivity> {
  private final Provider<MatchMakerImageViewModel> vmProvider;

  public MatchMakerImageActivity_MembersInjector(Provider<MatchMakerImageViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<MatchMakerImageActivity> create(
      Provider<MatchMakerImageViewModel> vmProvider) {
    return new MatchMakerImageActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(MatchMakerImageActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(MatchMakerImageActivity instance,
      MatchMakerImageViewModel vm) {
    instance.vm = vm;
  }
}
