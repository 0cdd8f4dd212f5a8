/*
 * Wires a TrackingSettingsActivity with a TrackingSettingsViewModel through a two-stage chain
 * built once in initialize. In the first stage, NetworkStatus, LocationRepository and
 * UserRepository from the parent GameComponent feed a TrackingSettingsViewModel.Factory. In the
 * second, that factory and the FragmentActivity from ActivityModule feed the view model itself.
 * The activity, the factory and the view model are each wrapped in DoubleCheck, so one component
 * instance creates each at most once and injects the same view model into every activity passed to
 * inject. The Builder requires an ActivityModule and a GameComponent and defaults the
 * TrackingSettingsModule.
 */
package com.privevan.location.tracking.settings;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.GameComponent;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTrackingSettingsComponent implements TrackingSettingsComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<TrackingSettingsViewModel.Factory> viewModelFactoryProvider;

  private Provider<TrackingSettingsViewModel> viewModelProvider;

  private DaggerTrackingSettingsComponent(ActivityModule activityModuleParam,
      TrackingSettingsModule trackingSettingsModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, trackingSettingsModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final TrackingSettingsModule trackingSettingsModuleParam,
      final GameComponent gameComponentParam) {
    // The activity comes only from ActivityModule, so the FragmentActivity the view model is tied
    // to is fixed when the builder receives that module.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.networkStatusProvider = new NetworkStatusProvider(gameComponentParam);
    this.locationRepositoryProvider = new LocationRepositoryProvider(gameComponentParam);
    this.userRepositoryProvider = new UserRepositoryProvider(gameComponentParam);
    // Must follow the three GameComponent-backed assignments, because create captures their
    // current references.
    this.viewModelFactoryProvider = DoubleCheck.provider(TrackingSettingsModule_ViewModelFactoryFactory.create(trackingSettingsModuleParam, networkStatusProvider, locationRepositoryProvider, userRepositoryProvider));
    // Must come last, since it needs both activityProvider and viewModelFactoryProvider already
    // set. Because it is memoized, the Factory and the activity are resolved only on its first
    // get().
    this.viewModelProvider = DoubleCheck.provider(TrackingSettingsModule_ViewModelFactory.create(trackingSettingsModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(TrackingSettingsActivity activity) {
    injectTrackingSettingsActivity(activity);
  }

  /**
   * The first call triggers the whole chain, and later calls on the same component reuse the
   * stored view model.
   */
  private TrackingSettingsActivity injectTrackingSettingsActivity(TrackingSettingsActivity instance) {
    TrackingSettingsActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private TrackingSettingsModule trackingSettingsModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder trackingSettingsModule(TrackingSettingsModule trackingSettingsModule) {
      this.trackingSettingsModule = Preconditions.checkNotNull(trackingSettingsModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * Checks run in field order: a missing ActivityModule is reported before a missing
     * GameComponent, each as an IllegalStateException. Only TrackingSettingsModule may be omitted.
     */
    public TrackingSettingsComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (trackingSettingsModule == null) {
        this.trackingSettingsModule = new TrackingSettingsModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerTrackingSettingsComponent(activityModule, trackingSettingsModule, gameComponent);
    }
  }

  /**
   * Asks the GameComponent on every get() without caching and throws NullPointerException on null;
   * the two repository providers below work the same way. Because the factory that consumes these
   * providers is memoized, each is in practice asked once per component.
   */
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
