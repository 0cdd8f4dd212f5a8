/*
 * Sets a SendImageActivity's vm field. injectMembers takes a view model from the held provider and
 * passes it to the static injectVm. DaggerSendImageComponent also calls injectVm directly, using
 * its own cached view model.
 */
package com.privevan.ui.chat.sendimage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendImageActivity_MembersInjector implements MembersInjector<SendImageActivity> {
  private final Provider<SendImageViewModel> vmProvider;

  public SendImageActivity_MembersInjector(Provider<SendImageViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<SendImageActivity> create(
      Provider<SendImageViewModel> vmProvider) {
    return new SendImageActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(SendImageActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(SendImageActivity instance, SendImageViewModel vm) {
    instance.vm = vm;
  }
}
