/*
 * Dagger members injector for ExpertListActivity. injectMembers asks the ExpertViewModel provider
 * for an instance and stores it in the activity's vm field through the static injectVm helper.
 */
package com.privevan.ui.tasks.expert;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpertListActivity_MembersInjector implements MembersInjector<ExpertListActivity> {
  private final Provider<ExpertViewModel> vmProvider;

  public ExpertListActivity_MembersInjector(Provider<ExpertViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ExpertListActivity> create(
      Provider<ExpertViewModel> vmProvider) {
    return new ExpertListActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ExpertListActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(ExpertListActivity instance, ExpertViewModel vm) {
    instance.vm = vm;
  }
}
