/*
 * Fills the vm and permissions fields of an EventDetailsActivity from two providers. injectMembers
 * takes one value from each provider per call and hands it to the static setters, which
 * DaggerEventDetailsComponent also calls directly with its cached providers. The setters write the
 * activity's fields directly, so those fields cannot be private.
 */
package com.privevan.ui.events.eventdetails;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailsActivity_MembersInjector implements MembersInjector<EventDetailsActivity> {
  private final Provider<EventDetailsViewModel> vmProvider;

  private final Provider<RxPermissions> permissionsProvider;

  public EventDetailsActivity_MembersInjector(Provider<EventDetailsViewModel> vmProvider,
      Provider<RxPermissions> permissionsProvider) {
    this.vmProvider = vmProvider;
    this.permissionsProvider = permissionsProvider;
  }

  public static MembersInjector<EventDetailsActivity> create(
      Provider<EventDetailsViewModel> vmProvider, Provider<RxPermissions> permissionsProvider) {
    return new EventDetailsActivity_MembersInjector(vmProvider, permissionsProvider);
  }

  @Override
  public void injectMembers(EventDetailsActivity instance) {
    // vm is set before permissions. Each call asks both providers again, so whether the same
    // instances come back depends on how those providers cache.
    injectVm(instance, vmProvider.get());
    injectPermissions(instance, permissionsProvider.get());
  }

  public static void injectVm(EventDetailsActivity instance, EventDetailsViewModel vm) {
    instance.vm = vm;
  }

  public static void injectPermissions(EventDetailsActivity instance, RxPermissions permissions) {
    instance.permissions = permissions;
  }
}
