/*
 * Sets the vm field of an EmailFragment: injectMembers asks the EmailViewModel provider for a
 * value on each call and hands it to the static injectVm, which a component can also call
 * directly.
 */
package com.privevan.ui.profile.email;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EmailFragment_MembersInjector implements MembersInjector<EmailFragment> {
  private final Provider<EmailViewModel> vmProvider;

  public EmailFragment_MembersInjector(Provider<EmailViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<EmailFragment> create(Provider<EmailViewModel> vmProvider) {
    return new EmailFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(EmailFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  // The assignment is direct, so vm must not be private, and whatever value arrives, null
  // included, is stored unchecked.
  public static void injectVm(EmailFragment instance, EmailViewModel vm) {
    instance.vm = vm;
  }
}
