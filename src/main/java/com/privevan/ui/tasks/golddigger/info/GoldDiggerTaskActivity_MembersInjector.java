/*
 * Sets the view model field on a GoldDiggerTaskActivity, either from a stored provider through
 * injectMembers or directly through the static injectVm that the component calls.
 */
package com.privevan.ui.tasks.golddigger.info;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoldDiggerTaskActivity_MembersInjector implements MembersInjector<GoldDiggerTaskActivity> {
  private final Provider<GoldDiggerTaskViewModel> vmProvider;

  public GoldDiggerTaskActivity_MembersInjector(Provider<GoldDiggerTaskViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<GoldDiggerTaskActivity> create(
      Provider<GoldDiggerTaskViewModel> vmProvider) {
    return new GoldDiggerTaskActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(GoldDiggerTaskActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(GoldDiggerTaskActivity instance, GoldDiggerTaskViewModel vm) {
    // This is a plain field assignment, so vm must not be private in the activity.
    instance.vm = vm;
  }
}
