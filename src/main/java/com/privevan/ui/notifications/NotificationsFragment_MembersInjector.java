/*
 * Sets a NotificationsFragment's vm field, either through injectMembers, which asks the provider
 * for a value on each call, or through the static injectVm with a value supplied by the caller.
 */
package com.privevan.ui.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<NotificationsViewModel> vmProvider;

  public NotificationsFragment_MembersInjector(Provider<NotificationsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<NotificationsViewModel> vmProvider) {
    return new NotificationsFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(NotificationsFragment instance, NotificationsViewModel vm) {
    // Writes the field directly with no null check, so the field must not be private.
    instance.vm = vm;
  }
}
