/*
 * Supplies EventDetailsViewModel.Factory by reading an event repository and a user repository from
 * their providers and handing them to EventDetailsModule.vmFactory. In the component, the result
 * feeds EventDetailsModule_VmFactory. get creates a new factory on each call unless the caller
 * caches it. The static vmFactory throws if the module returns null.
 */
package com.privevan.ui.events.eventdetails.di;

import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.eventdetails.EventDetailsViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventDetailsModule_VmFactoryFactory implements Factory<EventDetailsViewModel.Factory> {
  private final EventDetailsModule module;

  private final Provider<EventRepository> eventsProvider;

  private final Provider<UserRepository> userProvider;

  public EventDetailsModule_VmFactoryFactory(EventDetailsModule module,
      Provider<EventRepository> eventsProvider, Provider<UserRepository> userProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
    this.userProvider = userProvider;
  }

  @Override
  public EventDetailsViewModel.Factory get() {
    // events is read before user, and both providers are asked again on every get.
    return vmFactory(module, eventsProvider.get(), userProvider.get());
  }

  public static EventDetailsModule_VmFactoryFactory create(EventDetailsModule module,
      Provider<EventRepository> eventsProvider, Provider<UserRepository> userProvider) {
    return new EventDetailsModule_VmFactoryFactory(module, eventsProvider, userProvider);
  }

  public static EventDetailsViewModel.Factory vmFactory(EventDetailsModule instance,
      EventRepository events, UserRepository user) {
    return Preconditions.checkNotNullFromProvides(instance.vmFactory(events, user));
  }
}
