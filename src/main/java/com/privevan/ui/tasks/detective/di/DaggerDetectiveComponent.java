/*
 * Wires the detective screens for one activity. The Builder collects an ActivityModule, an
 * optional DetectiveModule and a GameComponent, and the constructor then builds a provider graph
 * in initialize. Game storage, network status and the two repositories are fetched on demand from
 * the GameComponent through small adapter providers. The activity and the two view models are
 * wrapped in DoubleCheck, so each is created once per component. The inject methods then write
 * these values into DetectiveDetailsActivity or ClueDetailsActivity through the static member
 * setters.
 */
package com.privevan.ui.tasks.detective.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.GameStorage;
import com.privevan.ui.tasks.detective.ClueDetailsActivity;
import com.privevan.ui.tasks.detective.ClueDetailsActivity_MembersInjector;
import com.privevan.ui.tasks.detective.ClueDetailsViewModel;
import com.privevan.ui.tasks.detective.DetectiveDetailsActivity;
import com.privevan.ui.tasks.detective.DetectiveDetailsActivity_MembersInjector;
import com.privevan.ui.tasks.detective.DetectiveDetailsViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDetectiveComponent implements DetectiveComponent {
  /**
   * Kept so that injection can read game storage and settings directly from the parent component,
   * in addition to the adapter providers built in initialize.
   */
  private final GameComponent gameComponent;

  private Provider<FragmentActivity> provideActivityProvider;

  private Provider<GameStorage> gameStorageProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<DetectiveRepository> detectiveRepositoryProvider;

  private Provider<DetectiveDetailsViewModel> vmDetectiveProvider;

  private Provider<ClueDetailsViewModel> vmClueProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked the required
   * parameters.
   */
  private DaggerDetectiveComponent(ActivityModule activityModuleParam,
      DetectiveModule detectiveModuleParam, GameComponent gameComponentParam) {
    this.gameComponent = gameComponentParam;
    initialize(activityModuleParam, detectiveModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final DetectiveModule detectiveModuleParam, final GameComponent gameComponentParam) {
    // Order matters here: each factory stores the provider references it receives when it is
    // created. The activity and adapter providers must therefore be assigned before the view model
    // factories, or those factories would capture null.
    this.provideActivityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.gameStorageProvider = new com_privevan_ui_GameComponent_gameStorage(gameComponentParam);
    this.networkStatusProvider = new com_privevan_ui_GameComponent_networkStatus(gameComponentParam);
    this.locationRepositoryProvider = new com_privevan_ui_GameComponent_locationRepository(gameComponentParam);
    this.detectiveRepositoryProvider = new com_privevan_ui_GameComponent_detectiveRepository(gameComponentParam);
    // DoubleCheck keeps the first view model it produces, so repeated injections through this
    // component receive the same instance; the FragmentActivity from the ActivityModule is shared
    // in the same way.
    this.vmDetectiveProvider = DoubleCheck.provider(DetectiveModule_VmDetectiveFactory.create(detectiveModuleParam, provideActivityProvider, gameStorageProvider, networkStatusProvider, locationRepositoryProvider, detectiveRepositoryProvider));
    // The clue view model takes no game storage, so it is built from four of the providers instead
    // of five.
    this.vmClueProvider = DoubleCheck.provider(DetectiveModule_VmClueFactory.create(detectiveModuleParam, provideActivityProvider, networkStatusProvider, locationRepositoryProvider, detectiveRepositoryProvider));
  }

  @Override
  public void inject(DetectiveDetailsActivity activity) {
    injectDetectiveDetailsActivity(activity);
  }

  @Override
  public void inject(ClueDetailsActivity activity) {
    injectClueDetailsActivity(activity);
  }

  private DetectiveDetailsActivity injectDetectiveDetailsActivity(
      DetectiveDetailsActivity instance) {
    // Game storage and settings are read from gameComponent on each injection rather than cached.
    // checkNotNullFromComponent throws a NullPointerException if the parent component returns
    // null.
    DetectiveDetailsActivity_MembersInjector.injectVm(instance, vmDetectiveProvider.get());
    DetectiveDetailsActivity_MembersInjector.injectGameStorage(instance, Preconditions.checkNotNullFromComponent(gameComponent.gameStorage()));
    DetectiveDetailsActivity_MembersInjector.injectEventSettings(instance, Preconditions.checkNotNullFromComponent(gameComponent.gameSettings()));
    return instance;
  }

  private ClueDetailsActivity injectClueDetailsActivity(ClueDetailsActivity instance) {
    // The clue screen receives only its view model, taken from the cached vmClueProvider.
    ClueDetailsActivity_MembersInjector.injectVm(instance, vmClueProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private DetectiveModule detectiveModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument is rejected here with a NullPointerException instead of being deferred to
      // build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder detectiveModule(DetectiveModule detectiveModule) {
      this.detectiveModule = Preconditions.checkNotNull(detectiveModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * activityModule and gameComponent are required, and checkBuilderRequirement throws
     * IllegalStateException if either was never set. A missing DetectiveModule is replaced by a
     * new one made with its no-argument constructor.
     */
    public DetectiveComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (detectiveModule == null) {
        this.detectiveModule = new DetectiveModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerDetectiveComponent(activityModule, detectiveModule, gameComponent);
    }
  }

  /**
   * Adapts the parent component's gameStorage method to a Provider. Each get calls the parent
   * again and throws a NullPointerException on a null result. The three classes below follow the
   * same pattern for network status and the location and detective repositories.
   */
  private static final class com_privevan_ui_GameComponent_gameStorage implements Provider<GameStorage> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_gameStorage(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GameStorage get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.gameStorage());
    }
  }

  private static final class com_privevan_ui_GameComponent_networkStatus implements Provider<NetworkStatus> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_networkStatus(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.networkStatus());
    }
  }

  private static final class com_privevan_ui_GameComponent_locationRepository implements Provider<LocationRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_locationRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public LocationRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.locationRepository());
    }
  }

  private static final class com_privevan_ui_GameComponent_detectiveRepository implements Provider<DetectiveRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_detectiveRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public DetectiveRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.detectiveRepository());
    }
  }
}
