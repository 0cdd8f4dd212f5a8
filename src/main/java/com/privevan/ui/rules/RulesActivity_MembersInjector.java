/*
 * Sets the view model field of a RulesActivity; injectMembers takes one instance from the provider
 * per call, while the static injectVm lets a component hand in a value it has already resolved.
 */
package com.privevan.ui.rules;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RulesActivity_MembersInjector implements MembersInjector<RulesActivity> {
  private final Provider<RulesViewModel> vmProvider;

  public RulesActivity_MembersInjector(Provider<RulesViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<RulesActivity> create(Provider<RulesViewModel> vmProvider) {
    return new RulesActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(RulesActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(RulesActivity instance, RulesViewModel vm) {
    instance.vm = vm;
  }
}
