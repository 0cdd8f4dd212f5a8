/*
 * Fills the vm field of a GspotResultActivity. injectMembers takes one view model from the stored
 * provider on each call and hands it to the static injectVm, which a component can also call
 * directly with a view model it already holds.
 */
package com.privevan.ui.results.gspot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GspotResultActivity_MembersInjector implements MembersInjector<GspotResultActivity> {
  private final Provider<GspotResultViewModel> vmProvider;

  public GspotResultActivity_MembersInjector(Provider<GspotResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<GspotResultActivity> create(Provider<GspotResultViewModel> vmProvider) {
    return new GspotResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(GspotResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(GspotResultActivity instance, GspotResultViewModel vm) {
    // Assigns the field directly, so vm must stay non-private and visible in this package, and a
    // null argument is stored unchanged.
    instance.vm = vm;
  }
}
