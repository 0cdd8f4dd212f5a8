/*
 * Sets the vm field of a UsernameFragment: injectMembers takes one UsernameViewModel from the
 * provider per call and passes it to the static injectVm, which a component can also call with its
 * own instance.
 */
package com.privevan.ui.profile.username;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UsernameFragment_MembersInjector implements MembersInjector<UsernameFragment> {
  private final Provider<UsernameViewModel> vmProvider;

  public UsernameFragment_MembersInjector(Provider<UsernameViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<UsernameFragment> create(Provider<UsernameViewModel> vmProvider) {
    return new UsernameFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(UsernameFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  // The assignment is direct, so vm must not be private in UsernameFragment, and any value passed,
  // null included, is stored without a check.
  public static void injectVm(UsernameFragment instance, UsernameViewModel vm) {
    instance.vm = vm;
  }
}
