/*
 * Sets an EditTeamActivity's vm field to the value from the stored provider, calling the
 * provider's get once for each injectMembers call.
 */
package com.privevan.ui.teams.editTeam;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EditTeamActivity_MembersInjector implements MembersInjector<EditTeamActivity> {
  private final Provider<EditTeamViewModel> vmProvider;

  public EditTeamActivity_MembersInjector(Provider<EditTeamViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<EditTeamActivity> create(
      Provider<EditTeamViewModel> vmProvider) {
    return new EditTeamActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(EditTeamActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  // Assigns the field directly, so vm must be reachable from this package, and a caller that
  // already holds a view model can inject it without a provider.
  public static void injectVm(EditTeamActivity instance, EditTeamViewModel vm) {
    instance.vm = vm;
  }
}
