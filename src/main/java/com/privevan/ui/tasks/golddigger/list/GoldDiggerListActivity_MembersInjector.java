/*
 * Sets a GoldDiggerListActivity's vm field: injectMembers takes a fresh value from vmProvider on
 * each call and passes it to the static injectVm, which DaggerGoldDiggerListComponent calls
 * directly with its cached view model.
 */
package com.privevan.ui.tasks.golddigger.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoldDiggerListActivity_MembersInjector implements MembersInjector<GoldDiggerListActivity> {
  private final Provider<GoldDiggerListViewModel> vmProvider;

  public GoldDiggerListActivity_MembersInjector(Provider<GoldDiggerListViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<GoldDiggerListActivity> create(
      Provider<GoldDiggerListViewModel> vmProvider) {
    return new GoldDiggerListActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(GoldDiggerListActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(GoldDiggerListActivity instance, GoldDiggerListViewModel vm) {
    instance.vm = vm;
  }
}
