/*
 * Builds EditTeamViewModel instances for dependency injection. The three providers are stored at
 * construction. Each get call asks every provider for a current value and passes the values to the
 * view model's constructor through newInstance.
 */
package com.privevan.ui.teams.editTeam;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;
import com.privevan.upload.data.api.UploadApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EditTeamViewModel_Factory implements Factory<EditTeamViewModel> {
  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<UploadApi> uploadsProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  public EditTeamViewModel_Factory(Provider<NetworkStatus> networkStatusProvider,
      Provider<UploadApi> uploadsProvider, Provider<EventRepository> eventRepositoryProvider) {
    this.networkStatusProvider = networkStatusProvider;
    this.uploadsProvider = uploadsProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public EditTeamViewModel get() {
    // Providers are read in constructor order (network status, upload API, event repository) on
    // every call, so this factory caches neither the view model nor its dependencies.
    return newInstance(networkStatusProvider.get(), uploadsProvider.get(), eventRepositoryProvider.get());
  }

  public static EditTeamViewModel_Factory create(
      Provider<NetworkStatus> networkStatusProvider, Provider<UploadApi> uploadsProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    return new EditTeamViewModel_Factory(networkStatusProvider, uploadsProvider, eventRepositoryProvider);
  }

  // Creates a view model from values that are already at hand, without touching any provider.
  public static EditTeamViewModel newInstance(NetworkStatus networkStatus, UploadApi uploads,
      EventRepository eventRepository) {
    return new EditTeamViewModel(networkStatus, uploads, eventRepository);
  }
}
