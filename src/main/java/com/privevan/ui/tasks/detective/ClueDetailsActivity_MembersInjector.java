/*
 * Assigns a ClueDetailsViewModel to an activity's vm field. injectMembers takes one instance from
 * the provider and hands it to the static injectVm, which other code can also call directly with a
 * view model it already holds.
 */
package com.privevan.ui.tasks.detective;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClueDetailsActivity_MembersInjector implements MembersInjector<ClueDetailsActivity> {
  private final Provider<ClueDetailsViewModel> vmProvider;

  public ClueDetailsActivity_MembersInjector(Provider<ClueDetailsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ClueDetailsActivity> create(
      Provider<ClueDetailsViewModel> vmProvider) {
    return new ClueDetailsActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ClueDetailsActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(ClueDetailsActivity instance, ClueDetailsViewModel vm) {
    instance.vm = vm;
  }
}
