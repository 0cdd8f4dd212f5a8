/*
 * Wires a TrackingForegroundService with a CheckInManager and a LocationUploader, both built by
 * TrackingModule from data sources that a GameComponent exposes. The Builder collects the module
 * and the parent component, and build() constructs the component. initialize then sets up the
 * provider chain once, and inject pulls from that chain. The two tracking objects are wrapped in
 * DoubleCheck, so each component instance creates each of them at most once and hands the same
 * objects to every service it injects. The GameComponent-backed providers, by contrast, ask the
 * parent component again on every get().
 */
package com.privevan.location.tracking.di;

import com.privevan.location.data.db.LocationDao;
import com.privevan.location.data.device.LocationDeviceDataSource;
import com.privevan.location.tracking.CheckInManager;
import com.privevan.location.tracking.LocationUploader;
import com.privevan.location.tracking.TrackingForegroundService;
import com.privevan.location.tracking.TrackingForegroundService_MembersInjector;
import com.privevan.map.data.database.MapDao;
import com.privevan.map.data.database.PersistenceDbDataSource;
import com.privevan.ui.GameComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTrackingComponent implements TrackingComponent {
  private Provider<LocationDao> locationDaoProvider;

  private Provider<MapDao> mapDaoProvider;

  private Provider<LocationDeviceDataSource> locationDeviceDataSourceProvider;

  /**
   * Supplies the CheckInManager, memoizing the result of TrackingModule.locationPoster.
   */
  private Provider<CheckInManager> locationPosterProvider;

  private Provider<PersistenceDbDataSource> persistenceDbProvider;

  private Provider<LocationUploader> locationUploaderProvider;

  private DaggerTrackingComponent(TrackingModule trackingModuleParam,
      GameComponent gameComponentParam) {

    initialize(trackingModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory captures the Provider fields when create runs. The
   * GameComponent-backed providers must be assigned before the factories that take them, or a
   * factory would hold null and fail on its first get().
   */
  private void initialize(final TrackingModule trackingModuleParam,
      final GameComponent gameComponentParam) {
    this.locationDaoProvider = new LocationDaoProvider(gameComponentParam);
    this.mapDaoProvider = new MapDaoProvider(gameComponentParam);
    this.locationDeviceDataSourceProvider = new LocationDeviceDataSourceProvider(gameComponentParam);
    // With DoubleCheck, the first get() calls locationPoster and every later get() returns that
    // same object, even across threads.
    this.locationPosterProvider = DoubleCheck.provider(TrackingModule_LocationPosterFactory.create(trackingModuleParam, locationDaoProvider, mapDaoProvider, locationDeviceDataSourceProvider));
    this.persistenceDbProvider = new PersistenceDbProvider(gameComponentParam);
    // locationDaoProvider is shared with the CheckInManager factory but is not memoized, so each
    // of the two builds calls gameComponent.locationDao() separately.
    this.locationUploaderProvider = DoubleCheck.provider(TrackingModule_LocationUploaderFactory.create(trackingModuleParam, locationDaoProvider, persistenceDbProvider));
  }

  @Override
  public void inject(TrackingForegroundService service) {
    injectTrackingForegroundService(service);
  }

  /**
   * Sets the fields through the static setters rather than through a MembersInjector instance,
   * reusing this component's memoized providers. It returns the same instance it was given.
   */
  private TrackingForegroundService injectTrackingForegroundService(
      TrackingForegroundService instance) {
    TrackingForegroundService_MembersInjector.injectCheckInManager(instance, locationPosterProvider.get());
    TrackingForegroundService_MembersInjector.injectLocationUploader(instance, locationUploaderProvider.get());
    return instance;
  }

  public static final class Builder {
    private TrackingModule trackingModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException, so a missing module at build() can
     * only mean this setter was never called.
     */
    public Builder trackingModule(TrackingModule trackingModule) {
      this.trackingModule = Preconditions.checkNotNull(trackingModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * trackingModule is optional and defaults to a new TrackingModule. gameComponent is required,
     * and build() throws IllegalStateException if gameComponent(...) was never called.
     */
    public TrackingComponent build() {
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerTrackingComponent(trackingModule, gameComponent);
    }
  }

  /**
   * Adapts a GameComponent accessor to a Provider. get() asks the parent on every call and throws
   * NullPointerException if the accessor returns null. The other three nested providers follow the
   * same pattern.
   */
  private static class LocationDaoProvider implements Provider<LocationDao> {
    private final GameComponent gameComponent;

    LocationDaoProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public LocationDao get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.locationDao());
    }
  }

  private static class MapDaoProvider implements Provider<MapDao> {
    private final GameComponent gameComponent;

    MapDaoProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public MapDao get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.mapDao());
    }
  }

  private static class LocationDeviceDataSourceProvider implements Provider<LocationDeviceDataSource> {
    private final GameComponent gameComponent;

    LocationDeviceDataSourceProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public LocationDeviceDataSource get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.locationDeviceDataSource());
    }
  }

  private static class PersistenceDbProvider implements Provider<PersistenceDbDataSource> {
    private final GameComponent gameComponent;

    PersistenceDbProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public PersistenceDbDataSource get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.persistenceDb());
    }
  }
}
