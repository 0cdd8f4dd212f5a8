/*
 * Supplies the InviteTeamMemberViewModel by taking an activity, a network status and an event
 * repository from providers and passing them to EventDetailsModule.vmInviteTeam. Nothing here
 * caches; the component wraps this factory in DoubleCheck so that one view model is shared per
 * component. The static vmInviteTeam lets callers skip the providers, and it throws when the
 * module returns null.
 */
package com.privevan.ui.events.eventdetails.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.teams.editTeam.InviteTeamMemberViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventDetailsModule_VmInviteTeamFactory implements Factory<InviteTeamMemberViewModel> {
  private final EventDetailsModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  public EventDetailsModule_VmInviteTeamFactory(EventDetailsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public InviteTeamMemberViewModel get() {
    // Arguments are evaluated left to right, activity first. An exception from the activity
    // provider therefore stops before network status or the repository is requested.
    return vmInviteTeam(module, activityProvider.get(), networkStatusProvider.get(), eventRepositoryProvider.get());
  }

  public static EventDetailsModule_VmInviteTeamFactory create(EventDetailsModule module,
      Provider<FragmentActivity> activityProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    return new EventDetailsModule_VmInviteTeamFactory(module, activityProvider, networkStatusProvider, eventRepositoryProvider);
  }

  public static InviteTeamMemberViewModel vmInviteTeam(EventDetailsModule instance,
      FragmentActivity activity, NetworkStatus networkStatus, EventRepository events) {
    // checkNotNullFromProvides throws NullPointerException when the module's provides method
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.vmInviteTeam(activity, networkStatus, events));
  }
}
