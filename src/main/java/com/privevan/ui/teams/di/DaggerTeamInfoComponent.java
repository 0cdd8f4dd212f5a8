/*
 * Wires TeamsFragment to its TeamsViewModel. The Builder collects a FragmentModule, a
 * TeamInfoModule and an ApplicationComponent, and build checks that all three were set. initialize
 * turns them into providers. Repositories and network status are fetched from the
 * ApplicationComponent on every request, while the fragment and the view model are wrapped in
 * DoubleCheck so each is created at most once per component. inject then writes that view model
 * into the fragment's vmTeam field.
 */
package com.privevan.ui.teams.di;

import androidx.fragment.app.Fragment;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.teams.TeamRepository;
import com.privevan.ui.teams.TeamsFragment;
import com.privevan.ui.teams.TeamsFragment_MembersInjector;
import com.privevan.ui.teams.TeamsViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTeamInfoComponent implements TeamInfoComponent {
  private Provider<TeamRepository> teamRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<Fragment> fragmentProvider;

  // Supplies the TeamsViewModel that inject writes into TeamsFragment; every inject on one
  // component gets the same instance.
  private Provider<TeamsViewModel> vmPlayerInfoProvider;

  private Provider<EventRepository> eventsRepositoryProvider;

  private DaggerTeamInfoComponent(FragmentModule fragmentModuleParam,
      TeamInfoModule teamInfoModuleParam, ApplicationComponent applicationComponentParam) {

    initialize(fragmentModuleParam, teamInfoModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final TeamInfoModule teamInfoModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // These providers are assigned before vmPlayerInfoProvider because its factory stores them at
    // creation; building it first would capture null fields.
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    // These four adapters keep no cache: each get calls the ApplicationComponent again, so whether
    // instances are reused depends on that component.
    this.networkStatusProvider = new com_privevan_ApplicationComponent_networkStatus(applicationComponentParam);
    this.userRepositoryProvider = new com_privevan_ApplicationComponent_userRepository(applicationComponentParam);
    this.teamRepositoryProvider = new com_privevan_ApplicationComponent_teamRepository(applicationComponentParam);
    this.eventsRepositoryProvider = new com_privevan_ApplicationComponent_eventsRepository(applicationComponentParam);
    // DoubleCheck makes the first get build the view model through the module and returns that
    // same object on later gets.
    this.vmPlayerInfoProvider = DoubleCheck.provider(TeamInfoModule_VmPlayerInfoFactory.create(teamInfoModuleParam, fragmentProvider, networkStatusProvider, userRepositoryProvider, teamRepositoryProvider, eventsRepositoryProvider));
  }

  @Override
  public void inject(TeamsFragment teamsFragment) {
    injectTeamsFragment(teamsFragment);
  }

  private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
    // On the second and later calls the fragment receives the same TeamsViewModel as before, not a
    // new one.
    TeamsFragment_MembersInjector.injectVmTeam(instance, vmPlayerInfoProvider.get());
    return instance;
  }

  private static final class com_privevan_ApplicationComponent_eventsRepository implements Provider<EventRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_eventsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EventRepository get() {
      // A null from the application component becomes an immediate NullPointerException here
      // instead of reaching the view model; the other three adapters do the same.
      return Preconditions.checkNotNullFromComponent(applicationComponent.eventsRepository());
    }
  }

  private static final class com_privevan_ApplicationComponent_teamRepository implements Provider<TeamRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_teamRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TeamRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.teamRepository());
    }
  }

  private static final class com_privevan_ApplicationComponent_userRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_userRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    }
  }

  private static final class com_privevan_ApplicationComponent_networkStatus implements Provider<NetworkStatus> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_networkStatus(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.networkStatus());
    }
  }

  // Each setter rejects null at once, so a missing module can only come from a setter that was
  // never called, which build then reports.
  public static final class Builder {
    private FragmentModule fragmentModule;

    private TeamInfoModule teamInfoModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder teamInfoModule(TeamInfoModule teamInfoModule) {
      this.teamInfoModule = Preconditions.checkNotNull(teamInfoModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public TeamInfoComponent build() {
      // Throws IllegalStateException naming the first requirement that was not set; all three are
      // required because none has a default.
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(teamInfoModule, TeamInfoModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerTeamInfoComponent(fragmentModule, teamInfoModule, applicationComponent);
    }
  }
}
