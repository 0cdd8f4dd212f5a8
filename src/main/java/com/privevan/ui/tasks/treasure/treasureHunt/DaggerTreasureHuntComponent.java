/*
 * Wires the treasure hunt screen from an activity module, a treasure hunt module and a parent
 * GameComponent, all supplied through Builder. initialize builds the provider graph once, when the
 * component is created. The five repository and network status providers ask the parent component
 * on every get. The activity, RxPermissions and view model providers are wrapped in DoubleCheck,
 * so each object is created once per component and then reused. inject fills an ArGameActivity's
 * permissions and view model fields from this graph.
 */
package com.privevan.ui.tasks.treasure.treasureHunt;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.di.ActivityModule_RxPermissionsFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTreasureHuntComponent implements TreasureHuntComponent {
  /**
   * Cached activity provider shared by the permissions factory and the view model factory, so both
   * receive the same activity object.
   */
  private Provider<FragmentActivity> activityProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private Provider<DetectiveRepository> detectiveRepositoryProvider;

  private Provider<TreasureRepository> treasureRepositoryProvider;

  private Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<ArGameViewModel> vmProvider;

  private DaggerTreasureHuntComponent(ActivityModule activityModuleParam,
      TreasureHuntModule treasureHuntModuleParam, GameComponent gameComponentParam) {
    initialize(activityModuleParam, treasureHuntModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final TreasureHuntModule treasureHuntModuleParam, final GameComponent gameComponentParam) {
    // activityProvider is assigned inside this call so that the same cached provider is in place
    // when vmProvider is built below; building the view model factory before this line would hand
    // it a null provider.
    this.rxPermissionsProvider = DoubleCheck.provider(ActivityModule_RxPermissionsFactory.create(activityModuleParam, activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam))));
    // These provider wrappers keep no cache; every get goes back to the parent component, so any
    // sharing of these objects depends on that component.
    this.networkStatusProvider = new NetworkStatusProvider(gameComponentParam);
    this.detectiveRepositoryProvider = new DetectiveRepositoryProvider(gameComponentParam);
    this.treasureRepositoryProvider = new TreasureRepositoryProvider(gameComponentParam);
    this.goldDiggerRepositoryProvider = new GoldDiggerRepositoryProvider(gameComponentParam);
    this.locationRepositoryProvider = new LocationRepositoryProvider(gameComponentParam);
    // DoubleCheck keeps one view model per component, so two activities injected by the same
    // component would receive the same view model.
    this.vmProvider = DoubleCheck.provider(TreasureHuntModule_VmFactory.create(treasureHuntModuleParam, activityProvider, networkStatusProvider, detectiveRepositoryProvider, treasureRepositoryProvider, goldDiggerRepositoryProvider, locationRepositoryProvider));
  }

  @Override
  public void inject(ArGameActivity activity) {
    injectArGameActivity(activity);
  }

  /**
   * Permissions are set before the view model; the first get on each cached provider creates the
   * object, and later calls return it.
   */
  private ArGameActivity injectArGameActivity(ArGameActivity instance) {
    ArGameActivity_MembersInjector.injectPermissions(instance, rxPermissionsProvider.get());
    ArGameActivity_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private TreasureHuntModule treasureHuntModule;

    private GameComponent gameComponent;

    /**
     * Private, so instances come only from builder().
     */
    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected here at once, so the checks in build can only fail for a setter that was
      // never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder treasureHuntModule(TreasureHuntModule treasureHuntModule) {
      this.treasureHuntModule = Preconditions.checkNotNull(treasureHuntModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing type when any of the
     * three inputs was not set.
     */
    public TreasureHuntComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(treasureHuntModule, TreasureHuntModule.class);
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerTreasureHuntComponent(activityModule, treasureHuntModule, gameComponent);
    }
  }

  /**
   * Turns the parent component's accessor into a Provider; checkNotNullFromComponent throws
   * NullPointerException if the accessor returns null.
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

  /**
   * Same pattern as NetworkStatusProvider, for the detective repository.
   */
  private static class DetectiveRepositoryProvider implements Provider<DetectiveRepository> {
    private final GameComponent gameComponent;

    DetectiveRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public DetectiveRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.detectiveRepository());
    }
  }

  /**
   * Same pattern, for the treasure repository.
   */
  private static class TreasureRepositoryProvider implements Provider<TreasureRepository> {
    private final GameComponent gameComponent;

    TreasureRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public TreasureRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.treasureRepository());
    }
  }

  /**
   * Same pattern, for the gold digger repository.
   */
  private static class GoldDiggerRepositoryProvider implements Provider<GoldDiggerRepository> {
    private final GameComponent gameComponent;

    GoldDiggerRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GoldDiggerRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.goldDiggerRepository());
    }
  }

  /**
   * Same pattern, for the location repository.
   */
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
}
