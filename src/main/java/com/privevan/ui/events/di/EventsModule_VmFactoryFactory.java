/*
 * Builds the EventsViewModel.Factory from an event repository, a global notification repository
 * and a user repository through EventsModule.vmFactory. get() resolves the three providers in that
 * order and forwards them to the static vmFactory, which performs the module call and the null
 * check. The component caches this factory's output, so with that wiring the repositories are
 * looked up once per component.
 */
package com.privevan.ui.events.di;

import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.EventsViewModel;
import com.privevan.ui.notifications.data.GlobalNotificationRepository;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_VmFactoryFactory implements Factory<EventsViewModel.Factory> {
  private final EventsModule module;

  private final Provider<EventRepository> eventsProvider;

  private final Provider<GlobalNotificationRepository> notificationRepositoryProvider;

  private final Provider<UserRepository> userProvider;

  public EventsModule_VmFactoryFactory(EventsModule module,
      Provider<EventRepository> eventsProvider,
      Provider<GlobalNotificationRepository> notificationRepositoryProvider,
      Provider<UserRepository> userProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.userProvider = userProvider;
  }

  @Override
  public EventsViewModel.Factory get() {
    // Argument order must match vmFactory's parameters: events, then notifications, then user. The
    // order of the get() calls matters only for any side effects of each lookup.
    return vmFactory(module, eventsProvider.get(), notificationRepositoryProvider.get(), userProvider.get());
  }

  public static EventsModule_VmFactoryFactory create(EventsModule module,
      Provider<EventRepository> eventsProvider,
      Provider<GlobalNotificationRepository> notificationRepositoryProvider,
      Provider<UserRepository> userProvider) {
    // create is the entry point DaggerEventsComponent uses. It passes its three non-caching
    // repository providers here unchanged.
    return new EventsModule_VmFactoryFactory(module, eventsProvider, notificationRepositoryProvider, userProvider);
  }

  public static EventsViewModel.Factory vmFactory(EventsModule instance, EventRepository events,
      GlobalNotificationRepository notificationRepository, UserRepository user) {
    // A null factory from the module is turned into an exception here rather than returned to the
    // view model provider.
    return Preconditions.checkNotNullFromProvides(instance.vmFactory(events, notificationRepository, user));
  }
}
