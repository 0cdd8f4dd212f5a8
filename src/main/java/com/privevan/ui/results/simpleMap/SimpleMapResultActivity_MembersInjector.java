/*
 * Sets a SimpleMapResultActivity's vm field: injectMembers asks vmProvider for a view model on
 * every call and passes it to the static injectVm, which DaggerSimpleMapResultComponent calls
 * directly with its own cached view model instead.
 */
package com.privevan.ui.results.simpleMap;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleMapResultActivity_MembersInjector implements MembersInjector<SimpleMapResultActivity> {
  private final Provider<SimpleMapResultViewModel> vmProvider;

  public SimpleMapResultActivity_MembersInjector(Provider<SimpleMapResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<SimpleMapResultActivity> create(
      Provider<SimpleMapResultViewModel> vmProvider) {
    return new SimpleMapResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(SimpleMapResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(SimpleMapResultActivity instance, SimpleMapResultViewModel vm) {
    instance.vm = vm;
  }
}
