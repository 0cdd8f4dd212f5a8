/*
 * Assigns the vm field of GroupieResultListFragment. injectMembers takes a new value from the
 * provider on every call. The static injectVm assigns a view model the caller already obtained,
 * and it is the path the fragment component uses.
 */
package com.privevan.ui.results.groupie.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupieResultListFragment_MembersInjector implements MembersInjector<GroupieResultListFragment> {
  private final Provider<GroupieResultListViewModel> vmProvider;

  public GroupieResultListFragment_MembersInjector(
      Provider<GroupieResultListViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<GroupieResultListFragment> create(
      Provider<GroupieResultListViewModel> vmProvider) {
    return new GroupieResultListFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(GroupieResultListFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(GroupieResultListFragment instance, GroupieResultListViewModel vm) {
    instance.vm = vm;
  }
}
