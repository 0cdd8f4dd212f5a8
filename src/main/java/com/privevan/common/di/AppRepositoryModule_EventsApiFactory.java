/*
 * Supplies the EventsApiDataSource that AppRepositoryModule's eventsApi method returns, with no
 * further dependencies.
 */
package com.privevan.common.di;

import com.privevan.ui.events.data.EventsApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_EventsApiFactory implements Factory<EventsApiDataSource> {
  private final AppRepositoryModule module;

  public AppRepositoryModule_EventsApiFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public EventsApiDataSource get() {
    return eventsApi(module);
  }

  public static AppRepositoryModule_EventsApiFactory create(AppRepositoryModule module) {
    return new AppRepositoryModule_EventsApiFactory(module);
  }

  public static EventsApiDataSource eventsApi(AppRepositoryModule instance) {
    // A null return from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.eventsApi());
  }
}
