/*
 * Sets the single vm field of an EmailLoginActivity. The value comes either from the held Provider
 * in injectMembers or from the static injectVm, which DaggerLoginComponent calls with its cached
 * view model.
 */
package com.privevan.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EmailLoginActivity_MembersInjector implements MembersInjector<EmailLoginActivity> {
  private final Provider<LoginViewModel> vmProvider;

  public EmailLoginActivity_MembersInjector(Provider<LoginViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<EmailLoginActivity> create(Provider<LoginViewModel> vmProvider) {
    return new EmailLoginActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(EmailLoginActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(EmailLoginActivity instance, LoginViewModel vm) {
    // Assigns with no null check; DaggerLoginComponent passes whatever its view-model provider
    // returned.
    instance.vm = vm;
  }
}
