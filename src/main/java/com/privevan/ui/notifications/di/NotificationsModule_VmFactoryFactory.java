/*
 * Dagger factory that builds the notifications view model's Factory from an event repository and a
 * notification repository, resolves both from their providers, and passes them to the module's
 * vmFactory method.
 */
package com.privevan.ui.notifications.di;

import com.privevan.ui.events.EventRepository;
import com.privevan.ui.notifications.NotificationsViewModel;
import com.privevan.ui.notifications.data.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsModule_VmFactoryFactory implements Factory<NotificationsViewModel.Factory> {
  private final NotificationsModule module;

  private final Provider<EventRepository> eventsProvider;

  private final Provider<NotificationRepository> notificationsProvider;

  public NotificationsModule_VmFactoryFactory(NotificationsModule module,
      Provider<EventRepository> eventsProvider,
      Provider<NotificationRepository> notificationsProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
    this.notificationsProvider = notificationsProvider;
  }

  @Override
  public NotificationsViewModel.Factory get() {
    // Both repositories are fetched on every call, events first and then notifications, in the
    // order of the module method's parameters.
    return vmFactory(module, eventsProvider.get(), notificationsProvider.get());
  }

  public static NotificationsModule_VmFactoryFactory create(NotificationsModule module,
      Provider<EventRepository> eventsProvider,
      Provider<NotificationRepository> notificationsProvider) {
    return new NotificationsModule_VmFactoryFactory(module, eventsProvider, notificationsProvider);
  }

  /**
   * Usable directly when the caller already holds both repositories; a null from the module throws
   * NullPointerException, so callers never receive a null factory.
   */
  public static NotificationsViewModel.Factory vmFactory(NotificationsModule instance,
      EventRepository events, NotificationRepository notifications) {
    return Preconditions.checkNotNullFromProvides(instance.vmFactory(events, notifications));
  }
}
