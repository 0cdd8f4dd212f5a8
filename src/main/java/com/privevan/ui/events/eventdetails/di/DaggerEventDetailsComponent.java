/*
 * Builds the dependency graph for the event details screen and two team screens from an activity
 * module, an event-details module and the application component. The Builder checks its inputs and
 * creates the component, whose constructor wires every provider once in initialize. The inject
 * methods then pull from those providers to fill activity fields. Activity, view model factory,
 * both view models and permissions are wrapped in DoubleCheck, so each is created at most once per
 * component. Repositories and network status are fetched from the application component on every
 * request, and EditTeamViewModel is built fresh on each injection.
 */
package com.privevan.ui.events.eventdetails.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.di.ActivityModule_RxPermissionsFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.eventdetails.EventDetailsActivity;
import com.privevan.ui.events.eventdetails.EventDetailsActivity_MembersInjector;
import com.privevan.ui.events.eventdetails.EventDetailsViewModel;
import com.privevan.ui.teams.editTeam.EditTeamActivity;
import com.privevan.ui.teams.editTeam.EditTeamActivity_MembersInjector;
import com.privevan.ui.teams.editTeam.EditTeamViewModel;
import com.privevan.ui.teams.editTeam.InviteTeamMemberActivity;
import com.privevan.ui.teams.editTeam.InviteTeamMemberActivity_MembersInjector;
import com.privevan.ui.teams.editTeam.InviteTeamMemberViewModel;
import com.privevan.user.UserRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEventDetailsComponent implements EventDetailsComponent {
  /**
   * Kept for editTeamViewModel, which reads its dependencies from the application component
   * directly instead of through provider fields.
   */
  private final ApplicationComponent applicationComponent;

  private Provider<FragmentActivity> activityProvider;

  private Provider<EventRepository> eventsRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<EventDetailsViewModel.Factory> vmFactoryProvider;

  private Provider<EventDetailsViewModel> vmProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<InviteTeamMemberViewModel> vmInviteTeamProvider;

  private DaggerEventDetailsComponent(ActivityModule activityModuleParam,
      EventDetailsModule eventDetailsModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    // initialize runs inside the constructor, so every provider field is set before any inject
    // call can read it.
    initialize(activityModuleParam, eventDetailsModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final EventDetailsModule eventDetailsModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // DoubleCheck keeps the first activity it gets, so the view model, permissions and invite
    // providers below all share one FragmentActivity per component.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // This delegating provider asks the application component again on each get and does no
    // caching of its own.
    this.eventsRepositoryProvider = new com_privevan_ApplicationComponent_eventsRepository(applicationComponentParam);
    this.userRepositoryProvider = new com_privevan_ApplicationComponent_userRepository(applicationComponentParam);
    // The order of these assignments matters: each create call receives providers assigned on
    // earlier lines. Moving a line above its inputs would pass a null provider field into create.
    this.vmFactoryProvider = DoubleCheck.provider(EventDetailsModule_VmFactoryFactory.create(eventDetailsModuleParam, eventsRepositoryProvider, userRepositoryProvider));
    // Because this is wrapped in DoubleCheck, injecting a second EventDetailsActivity with the
    // same component hands it the same view model instance.
    this.vmProvider = DoubleCheck.provider(EventDetailsModule_VmFactory.create(eventDetailsModuleParam, activityProvider, vmFactoryProvider));
    this.rxPermissionsProvider = DoubleCheck.provider(ActivityModule_RxPermissionsFactory.create(activityModuleParam, activityProvider));
    this.networkStatusProvider = new com_privevan_ApplicationComponent_networkStatus(applicationComponentParam);
    // Shares eventsRepositoryProvider with the event details factory, while network status comes
    // through its own delegating provider.
    this.vmInviteTeamProvider = DoubleCheck.provider(EventDetailsModule_VmInviteTeamFactory.create(eventDetailsModuleParam, activityProvider, networkStatusProvider, eventsRepositoryProvider));
  }

  @Override
  public void inject(EventDetailsActivity eventDetailsActivity) {
    injectEventDetailsActivity(eventDetailsActivity);
  }

  @Override
  public void inject(EditTeamActivity editTeamActivity) {
    injectEditTeamActivity(editTeamActivity);
  }

  @Override
  public void inject(InviteTeamMemberActivity inviteTeamMemberActivity) {
    injectInviteTeamMemberActivity(inviteTeamMemberActivity);
  }

  /**
   * Follows the same steps as EventDetailsActivity_MembersInjector.injectMembers but reads the
   * component's cached providers. The returned instance is ignored by the inject override.
   */
  private EventDetailsActivity injectEventDetailsActivity(EventDetailsActivity instance) {
    EventDetailsActivity_MembersInjector.injectVm(instance, vmProvider.get());
    EventDetailsActivity_MembersInjector.injectPermissions(instance, rxPermissionsProvider.get());
    return instance;
  }

  private EditTeamActivity injectEditTeamActivity(EditTeamActivity instance) {
    // No provider field exists for this view model, so every EditTeamActivity injection constructs
    // a new EditTeamViewModel.
    EditTeamActivity_MembersInjector.injectVm(instance, editTeamViewModel());
    return instance;
  }

  private InviteTeamMemberActivity injectInviteTeamMemberActivity(
      InviteTeamMemberActivity instance) {
    InviteTeamMemberActivity_MembersInjector.injectVm(instance, vmInviteTeamProvider.get());
    return instance;
  }

  private EditTeamViewModel editTeamViewModel() {
    // Each dependency passes through checkNotNullFromComponent, which throws if the application
    // component returns null. A missing binding therefore fails at injection time.
    return new EditTeamViewModel(Preconditions.checkNotNullFromComponent(applicationComponent.networkStatus()), Preconditions.checkNotNullFromComponent(applicationComponent.uploadApi()), Preconditions.checkNotNullFromComponent(applicationComponent.eventsRepository()));
  }

  /**
   * Collects the three inputs. Each setter rejects null at once through checkNotNull, and build
   * decides which inputs are mandatory.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private EventDetailsModule eventDetailsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder eventDetailsModule(EventDetailsModule eventDetailsModule) {
      this.eventDetailsModule = Preconditions.checkNotNull(eventDetailsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public EventDetailsComponent build() {
      // activityModule and applicationComponent must be set, or checkBuilderRequirement throws
      // IllegalStateException. eventDetailsModule is optional and falls back to an instance made
      // with its no-argument constructor.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (eventDetailsModule == null) {
        this.eventDetailsModule = new EventDetailsModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerEventDetailsComponent(activityModule, eventDetailsModule, applicationComponent);
    }
  }

  /**
   * Adapts one ApplicationComponent accessor to the Provider interface. The two classes below
   * follow the same pattern for the user repository and network status.
   */
  private static class com_privevan_ApplicationComponent_eventsRepository implements Provider<EventRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_eventsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EventRepository get() {
      // A null from the application component becomes an exception here instead of reaching the
      // view model factory.
      return Preconditions.checkNotNullFromComponent(applicationComponent.eventsRepository());
    }
  }

  private static class com_privevan_ApplicationComponent_userRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_userRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    }
  }

  private static class com_privevan_ApplicationComponent_networkStatus implements Provider<NetworkStatus> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_networkStatus(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.networkStatus());
    }
  }
}
