/*
 * Adapts TeamInfoModule's vmPlayerInfo method to a Factory<TeamsViewModel>. An instance stores the
 * module and five providers. Each get pulls a fresh value from every provider and passes them to
 * the static vmPlayerInfo, which calls the module and rejects a null result. The factory keeps no
 * instance, so every get calls the module again; any caching comes from the caller, such as the
 * DoubleCheck wrapper in DaggerTeamInfoComponent.
 */
package com.privevan.ui.teams.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.teams.TeamRepository;
import com.privevan.ui.teams.TeamsViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamInfoModule_VmPlayerInfoFactory implements Factory<TeamsViewModel> {
  private final TeamInfoModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  public TeamInfoModule_VmPlayerInfoFactory(TeamInfoModule module,
      Provider<Fragment> fragmentProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public TeamsViewModel get() {
    // The argument order must match the module method: fragment, network status, user, team, then
    // event repository. The providers are read in that order on every call.
    return vmPlayerInfo(module, fragmentProvider.get(), networkStatusProvider.get(), userRepositoryProvider.get(), teamRepositoryProvider.get(), eventRepositoryProvider.get());
  }

  public static TeamInfoModule_VmPlayerInfoFactory create(TeamInfoModule module,
      Provider<Fragment> fragmentProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    return new TeamInfoModule_VmPlayerInfoFactory(module, fragmentProvider, networkStatusProvider, userRepositoryProvider, teamRepositoryProvider, eventRepositoryProvider);
  }

  // Public and static, so it can be called with values already resolved, without building a
  // factory.
  public static TeamsViewModel vmPlayerInfo(TeamInfoModule instance, Fragment fragment,
      NetworkStatus networkStatus, UserRepository userRepository, TeamRepository teamRepository,
      EventRepository eventRepository) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // caller never receives a null view model.
    return Preconditions.checkNotNullFromProvides(instance.vmPlayerInfo(fragment, networkStatus, userRepository, teamRepository, eventRepository));
  }
}
