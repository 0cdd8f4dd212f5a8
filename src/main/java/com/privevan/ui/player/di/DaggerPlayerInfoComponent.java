/*
 * Wires the player info screen with Dagger: the builder takes an ActivityModule, an optional
 * PlayerInfoModule and an ApplicationComponent, and initialize links them into providers. No
 * object is made until inject asks for the view model, which then pulls the activity from the
 * module and the network status and user repository from the ApplicationComponent. The activity
 * and view model providers are cached, so repeated injections from one component share one view
 * model.
 */
package com.privevan.ui.player.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.player.PlayerInfoActivity;
import com.privevan.ui.player.PlayerInfoActivity_MembersInjector;
import com.privevan.ui.player.PlayerInfoViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPlayerInfoComponent implements PlayerInfoComponent {
  /**
   * Cached, so the activity is obtained from the module once per component.
   */
  private Provider<FragmentActivity> activityProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<PlayerInfoViewModel> vmPlayerInfoProvider;

  private DaggerPlayerInfoComponent(ActivityModule activityModuleParam,
      PlayerInfoModule playerInfoModuleParam, ApplicationComponent applicationComponentParam) {

    initialize(activityModuleParam, playerInfoModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final PlayerInfoModule playerInfoModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // These two are uncached adapters over the ApplicationComponent; because the view model
    // provider below is cached, they are called only for the first view model.
    this.networkStatusProvider = new NetworkStatusProvider(applicationComponentParam);
    this.userRepositoryProvider = new UserRepositoryProvider(applicationComponentParam);
    // Built last because it captures the three providers above; created any earlier, it would
    // capture null providers and fail on the first get.
    this.vmPlayerInfoProvider = DoubleCheck.provider(PlayerInfoModule_VmPlayerInfoFactory.create(playerInfoModuleParam, activityProvider, networkStatusProvider, userRepositoryProvider));
  }

  @Override
  public void inject(PlayerInfoActivity activity) {
    injectPlayerInfoActivity(activity);
  }

  /**
   * Assigns the cached view model to the activity's vm field and returns the same activity.
   */
  private PlayerInfoActivity injectPlayerInfoActivity(PlayerInfoActivity instance) {
    PlayerInfoActivity_MembersInjector.injectVm(instance, vmPlayerInfoProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private PlayerInfoModule playerInfoModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder playerInfoModule(PlayerInfoModule playerInfoModule) {
      this.playerInfoModule = Preconditions.checkNotNull(playerInfoModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if the activity module or application component was never set;
     * a missing PlayerInfoModule is created with its no-argument constructor instead.
     */
    public PlayerInfoComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (playerInfoModule == null) {
        this.playerInfoModule = new PlayerInfoModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerPlayerInfoComponent(activityModule, playerInfoModule, applicationComponent);
    }
  }

  private static class NetworkStatusProvider implements Provider<NetworkStatus> {
    private final ApplicationComponent applicationComponent;

    NetworkStatusProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Each call goes to the ApplicationComponent; a null status throws NullPointerException
     * instead of reaching the view model.
     */
    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.networkStatus());
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    }
  }
}
