/*
 * Sets the vm field of a PasswordFragment: injectMembers takes one PasswordViewModel from the
 * provider per call and passes it to the static injectVm, which a component can also call with its
 * own instance.
 */
package com.privevan.ui.profile.password;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PasswordFragment_MembersInjector implements MembersInjector<PasswordFragment> {
  private final Provider<PasswordViewModel> vmProvider;

  public PasswordFragment_MembersInjector(Provider<PasswordViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<PasswordFragment> create(Provider<PasswordViewModel> vmProvider) {
    return new PasswordFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(PasswordFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  // The assignment is direct, so vm must not be private in PasswordFragment, and any value passed,
  // null included, is stored without a check.
  public static void injectVm(PasswordFragment instance, PasswordViewModel vm) {
    instance.vm = vm;
  }
}
