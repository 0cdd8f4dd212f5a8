/*
 * Sets an EventsActivity's vm field: injectMembers pulls one EventsViewModel from vmProvider on
 * each call and hands it to the static injectVm, which a component can also call directly with a
 * view model it already holds.
 */
package com.privevan.ui.events.eventlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsActivity_MembersInjector implements MembersInjector<EventsActivity> {
  private final Provider<EventsViewModel> vmProvider;

  public EventsActivity_MembersInjector(Provider<EventsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<EventsActivity> create(Provider<EventsViewModel> vmProvider) {
    return new EventsActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(EventsActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(EventsActivity instance, EventsViewModel vm) {
    instance.vm = vm;
  }
}
