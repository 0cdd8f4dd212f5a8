/*
 * Builds an EventRepository by passing an app Lifecycle, an EventsApiDataSource and a
 * TeamApiDataSource to AppRepositoryModule's eventRepository method. Each of the three comes from
 * its own provider, held in fields set by the constructor or by create.
 */
package com.privevan.common.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.data.EventsApiDataSource;
import com.privevan.ui.teams.TeamApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_EventRepositoryFactory implements Factory<EventRepository> {
  private final AppRepositoryModule module;

  private final Provider<Lifecycle> appLifecycleProvider;

  private final Provider<EventsApiDataSource> eventsApiProvider;

  private final Provider<TeamApiDataSource> teamApiProvider;

  public AppRepositoryModule_EventRepositoryFactory(AppRepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<EventsApiDataSource> eventsApiProvider,
      Provider<TeamApiDataSource> teamApiProvider) {
    this.module = module;
    this.appLifecycleProvider = appLifecycleProvider;
    this.eventsApiProvider = eventsApiProvider;
    this.teamApiProvider = teamApiProvider;
  }

  @Override
  public EventRepository get() {
    // Resolves the three providers left to right (lifecycle, events API, team API) every time get
    // runs. This factory keeps no repository between calls.
    return eventRepository(module, appLifecycleProvider.get(), eventsApiProvider.get(), teamApiProvider.get());
  }

  public static AppRepositoryModule_EventRepositoryFactory create(AppRepositoryModule module,
      Provider<Lifecycle> appLifecycleProvider, Provider<EventsApiDataSource> eventsApiProvider,
      Provider<TeamApiDataSource> teamApiProvider) {
    return new AppRepositoryModule_EventRepositoryFactory(module, appLifecycleProvider, eventsApiProvider, teamApiProvider);
  }

  public static EventRepository eventRepository(AppRepositoryModule instance,
      Lifecycle appLifecycle, EventsApiDataSource eventsApi, TeamApiDataSource teamApi) {
    // The module builds the repository; a null return throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.eventRepository(appLifecycle, eventsApi, teamApi));
  }
}
