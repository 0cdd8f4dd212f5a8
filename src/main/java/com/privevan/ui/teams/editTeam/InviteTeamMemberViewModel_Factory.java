/*
 * Creates InviteTeamMemberViewModel objects for dependency injection from two stored providers,
 * one for network status and one for the event repository. Get reads both providers on every call
 * and hands the values to newInstance, which calls the constructor.
 */
package com.privevan.ui.teams.editTeam;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InviteTeamMemberViewModel_Factory implements Factory<InviteTeamMemberViewModel> {
  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  public InviteTeamMemberViewModel_Factory(Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    this.networkStatusProvider = networkStatusProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public InviteTeamMemberViewModel get() {
    // Nothing is cached here, so each call yields a new view model built from whatever the
    // providers return at that moment.
    return newInstance(networkStatusProvider.get(), eventRepositoryProvider.get());
  }

  // Static entry point that does the same as calling the constructor.
  public static InviteTeamMemberViewModel_Factory create(
      Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    return new InviteTeamMemberViewModel_Factory(networkStatusProvider, eventRepositoryProvider);
  }

  public static InviteTeamMemberViewModel newInstance(NetworkStatus networkStatus,
      EventRepository eventRepository) {
    return new InviteTeamMemberViewModel(networkStatus, eventRepository);
  }
}
