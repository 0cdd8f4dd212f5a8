/*
 * Sets the vm field of a PaymentActivity. injectMembers calls the provider on every injection,
 * while the static injectVm assigns a view model the caller already holds.
 */
package com.privevan.ui.events.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<PaymentViewModel> vmProvider;

  public PaymentActivity_MembersInjector(Provider<PaymentViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<PaymentActivity> create(Provider<PaymentViewModel> vmProvider) {
    return new PaymentActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(PaymentActivity instance, PaymentViewModel vm) {
    // The direct assignment requires vm to be visible within this package.
    instance.vm = vm;
  }
}
