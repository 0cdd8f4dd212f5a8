/*
 * Assigns the vm field of GroupiesResultActivity from a view-model provider. An injector built by
 * create pulls a new value from its provider on each injectMembers call, while the static injectVm
 * assigns a view model the caller already holds.
 */
package com.privevan.ui.results.groupie;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupiesResultActivity_MembersInjector implements MembersInjector<GroupiesResultActivity> {
  private final Provider<GroupiesResultViewModel> vmProvider;

  public GroupiesResultActivity_MembersInjector(Provider<GroupiesResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<GroupiesResultActivity> create(
      Provider<GroupiesResultViewModel> vmProvider) {
    return new GroupiesResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(GroupiesResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(GroupiesResultActivity instance, GroupiesResultViewModel vm) {
    instance.vm = vm;
  }
}
