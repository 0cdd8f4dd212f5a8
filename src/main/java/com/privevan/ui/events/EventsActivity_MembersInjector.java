/*
 * Sets an EventsActivity's vm field. injectMembers takes a view model from its provider and passes
 * it to the static injectVm. DaggerEventsComponent also calls injectVm directly, using its own
 * cached view model.
 */
package com.privevan.ui.events;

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
