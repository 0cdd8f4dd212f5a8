/*
 * Sets the vm field of a RegistrationActivity: injectMembers takes one RegistrationViewModel from
 * the provider per call and passes it to the static injectVm, which DaggerRegistrationComponent
 * calls directly with its cached view model.
 */
package com.privevan.ui.profile.register;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
  private final Provider<RegistrationViewModel> vmProvider;

  public RegistrationActivity_MembersInjector(Provider<RegistrationViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<RegistrationActivity> create(
      Provider<RegistrationViewModel> vmProvider) {
    return new RegistrationActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  // The assignment is direct, so vm must not be private in RegistrationActivity, and any value
  // passed, null included, is stored unchecked.
  public static void injectVm(RegistrationActivity instance, RegistrationViewModel vm) {
    instance.vm = vm;
  }
}
