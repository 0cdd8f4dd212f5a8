/*
 * Sets an InviteTeamMemberActivity's vm field to the value returned by the stored provider,
 * calling its get once on each injectMembers call.
 */
package com.privevan.ui.teams.editTeam;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InviteTeamMemberActivity_MembersInjector implements MembersInjector<InviteTeamMemberActivity> {
  private final Provider<InviteTeamMemberViewModel> vmProvider;

  public InviteTeamMemberActivity_MembersInjector(
      Provider<InviteTeamMemberViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<InviteTeamMemberActivity> create(
      Provider<InviteTeamMemberViewModel> vmProvider) {
    return new InviteTeamMemberActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(InviteTeamMemberActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  // Does nothing but assign the field, so a caller that already holds a view model can inject it
  // without going through a provider.
  public static void injectVm(InviteTeamMemberActivity instance, InviteTeamMemberViewModel vm) {
    instance.vm = vm;
  }
}
