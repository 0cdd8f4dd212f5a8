/*
 * Builds the object graph for a SprinterActivity from an ActivityModule, a SprinterModule and a
 * GameComponent. The GameComponent supplies five services (the location, sprinter and user
 * repositories, network status and game settings) through small provider adapters. These feed the
 * module's view-model factory, which together with the activity produces the SprinterViewModel,
 * while RxPermissions is built from the same cached activity. inject writes the location
 * repository, the view model and the permissions into the activity. The factory, activity, view
 * model and permissions are each created once per component and reused.
 */
package com.privevan.ui.tasks.sprinter.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.di.ActivityModule_RxPermissionsFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.sprinter.SprinterActivity;
import com.privevan.ui.tasks.sprinter.SprinterActivity_MembersInjector;
import com.privevan.ui.tasks.sprinter.SprinterRepository;
import com.privevan.ui.tasks.sprinter.SprinterViewModel;
import com.privevan.user.UserRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSprinterComponent implements SprinterComponent {
  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<SprinterRepository> sprinterRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<Settings> gameSettingsProvider;

  private Provider<FragmentActivity> activityProvider;

  private Provider<SprinterViewModel.Factory> viewModelFactoryProvider;

  private Provider<SprinterViewModel> viewModelProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  /**
   * Kept alongside the providers because inject reads the location repository from it directly,
   * not through locationRepositoryProvider.
   */
  private final GameComponent gameComponent;

  private DaggerSprinterComponent(ActivityModule activityModuleParam,
      SprinterModule sprinterModuleParam, final GameComponent gameComponent) {
    this.gameComponent = gameComponent;
    initialize(activityModuleParam, sprinterModuleParam, gameComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final SprinterModule sprinterModuleParam, final GameComponent gameComponent) {
    // The five adapters below are not cached: each get calls into the game component and throws if
    // it yields null.
    this.locationRepositoryProvider = new LocationRepositoryProvider(gameComponent);
    this.sprinterRepositoryProvider = new SprinterRepositoryProvider(gameComponent);
    this.userRepositoryProvider = new UserRepositoryProvider(gameComponent);
    this.networkStatusProvider = new NetworkStatusProvider(gameComponent);
    this.gameSettingsProvider = new GameSettingsProvider(gameComponent);
    // All five input providers must already be assigned, since create captures the field values at
    // this point. DoubleCheck makes the view-model factory get built once, on first get.
    this.viewModelFactoryProvider = DoubleCheck.provider(SprinterModule_ViewModelFactoryFactory.create(sprinterModuleParam, locationRepositoryProvider, sprinterRepositoryProvider, userRepositoryProvider, networkStatusProvider, gameSettingsProvider));
    // The activity is resolved once and shared by the view model and the permissions, so both see
    // the same FragmentActivity.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Needs both activityProvider and viewModelFactoryProvider assigned above, since create
    // captures them now.
    this.viewModelProvider = DoubleCheck.provider(SprinterModule_ViewModelFactory.create(sprinterModuleParam, activityProvider, viewModelFactoryProvider));
    // Reads activityProvider, so this must come after the activity assignment above. The
    // permissions object is created at most once per component.
    this.rxPermissionsProvider = DoubleCheck.provider(ActivityModule_RxPermissionsFactory.create(activityModuleParam, activityProvider));
  }

  @Override
  public void inject(SprinterActivity sprinterActivity) {
    injectSprinterActivity(sprinterActivity);
  }

  private SprinterActivity injectSprinterActivity(SprinterActivity instance) {
    // Asks the game component directly instead of using locationRepositoryProvider. The call and
    // the null check are the same ones that adapter makes.
    SprinterActivity_MembersInjector.injectLocationRepository(instance, Preconditions.checkNotNullFromComponent(gameComponent.locationRepository()));
    // The first inject on this component sets off the chain: the view model, then its factory,
    // then the five game-component lookups.
    SprinterActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    SprinterActivity_MembersInjector.injectPermissions(instance, rxPermissionsProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private SprinterModule sprinterModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder sprinterModule(SprinterModule sprinterModule) {
      this.sprinterModule = Preconditions.checkNotNull(sprinterModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * activityModule and gameComponent are mandatory, and build throws if either was not set.
     * sprinterModule falls back to a new default instance.
     */
    public SprinterComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (sprinterModule == null) {
        this.sprinterModule = new SprinterModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerSprinterComponent(activityModule, sprinterModule, gameComponent);
    }
  }

  private static class GameSettingsProvider implements Provider<Settings> {
    private final GameComponent gameComponent;

    GameSettingsProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public Settings get() {
      // Throws when the game component returns null settings, so the view-model factory never
      // receives null.
      return Preconditions.checkNotNullFromComponent(gameComponent.gameSettings());
    }
  }

  private static class LocationRepositoryProvider implements Provider<LocationRepository> {
    private final GameComponent gameComponent;

    LocationRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public LocationRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.locationRepository());
    }
  }

  private static class NetworkStatusProvider implements Provider<NetworkStatus> {
    private final GameComponent gameComponent;

    NetworkStatusProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.networkStatus());
    }
  }

  private static class SprinterRepositoryProvider implements Provider<SprinterRepository> {
    private final GameComponent gameComponent;

    SprinterRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public SprinterRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.sprinterRepository());
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final GameComponent gameComponent;

    UserRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.userRepository());
    }
  }
}
