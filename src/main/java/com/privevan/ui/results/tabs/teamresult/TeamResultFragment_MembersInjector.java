/*
 * Assigns a team result view model to the fragment's vm field, either through injectMembers, which
 * pulls a value from the held provider, or through the static injectVm, which takes a view model
 * the caller already resolved.
 */
package com.privevan.ui.results.tabs.teamresult;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamResultFragment_MembersInjector implements MembersInjector<TeamResultFragment> {
  private final Provider<TeamResultViewModel> vmProvider;

  public TeamResultFragment_MembersInjector(Provider<TeamResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<TeamResultFragment> create(
      Provider<TeamResultViewModel> vmProvider) {
    return new TeamResultFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(TeamResultFragment instance) {
    // Calls get() on every injection, so whether each fragment gets a fresh or shared view model
    // is decided by the provider passed to the constructor.
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(TeamResultFragment instance, TeamResultViewModel vm) {
    instance.vm = vm;
  }
}
