/*
 * Sets a PasswordRecoveryActivity's vm field, either through injectMembers, which pulls a value
 * from the provider on each call, or through the static injectVm, which the component calls
 * directly with a value it already holds.
 */
package com.privevan.ui.login.passwordrecovery;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordRecoveryActivity_MembersInjector implements MembersInjector<PasswordRecoveryActivity> {
  private final Provider<PasswordRecoveryViewModel> vmProvider;

  public PasswordRecoveryActivity_MembersInjector(
      Provider<PasswordRecoveryViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<PasswordRecoveryActivity> create(
      Provider<PasswordRecoveryViewModel> vmProvider) {
    return new PasswordRecoveryActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(PasswordRecoveryActivity instance, PasswordRecoveryViewModel vm) {
    // Assigns the field directly with no null check, so the field cannot be private and whatever
    // value is passed, including null, is stored.
    instance.vm = vm;
  }
}
