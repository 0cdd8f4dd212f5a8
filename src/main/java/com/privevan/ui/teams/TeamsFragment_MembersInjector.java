/*
 * Sets TeamsFragment's vmTeam field: injectMembers asks the provider for a view model on each call
 * and passes it to the static injectVmTeam, which can also be called directly with a ready
 * instance.
 */
package com.privevan.ui.teams;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class TeamsFragment_MembersInjector implements MembersInjector<TeamsFragment> {
  private final Provider<TeamsViewModel> vmTeamProvider;

  public TeamsFragment_MembersInjector(Provider<TeamsViewModel> vmTeamProvider) {
    this.vmTeamProvider = vmTeamProvider;
  }

  public static MembersInjector<TeamsFragment> create(
      Provider<TeamsViewModel> vmTeamProvider) {
    return new TeamsFragment_MembersInjector(vmTeamProvider);
  }

  @Override
  public void injectMembers(TeamsFragment instance) {
    injectVmTeam(instance, vmTeamProvider.get());
  }

  public static void injectVmTeam(TeamsFragment instance, TeamsViewModel vmTeam) {
    instance.vmTeam = vmTeam;
  }
}
