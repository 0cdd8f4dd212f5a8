/*
 * Wires up the objects MapFragment needs and injects them into it. The builder collects a
 * FragmentModule, an optional MapModule and the parent GameComponent. The constructor then
 * connects every provider once in initialize, and inject pulls values from those providers into
 * the fragment. The fragment, its view lifecycle, the disposable holder, the view model factory
 * and the view model are wrapped in DoubleCheck, so each is created on its first get and reused
 * for as long as this component lives. Repositories, network status, the web socket client and
 * game storage go through small delegating providers that ask GameComponent again on every get and
 * reject a null answer.
 */
package com.privevan.map.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.privevan.common.LifecycleAwareCompositeDisposable;
import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.common.di.FragmentModule_ViewLifeCycleFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.map.MapFragment;
import com.privevan.map.MapFragment_MembersInjector;
import com.privevan.map.MapRepository;
import com.privevan.map.MapViewModel;
import com.privevan.ui.GameComponent;
import com.privevan.ui.GameStorage;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.tasks.coder.CoderRepository;
import com.privevan.ui.tasks.expert.ExpertRepository;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;
import com.privevan.ui.tasks.groupie.GroupieRepository;
import com.privevan.ui.tasks.gspot.GspotRepository;
import com.privevan.ui.tasks.sprinter.SprinterRepository;
import com.privevan.user.UserRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMapComponent implements MapComponent {
  /**
   * Every provider field is assigned exactly once, inside initialize, and is read only after the
   * constructor has returned.
   */
  private Provider<Lifecycle> viewLifeCycleProvider;

  private Provider<Fragment> fragmentProvider;

  private Provider<LifecycleAwareCompositeDisposable> lifecycleAwareCompositeDisposableProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<EventRepository> eventRepositoryProvider;

  private Provider<GspotRepository> gspotRepositoryProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<CoderRepository> coderTaskRepositoryProvider;

  private Provider<MapRepository> mapRepositoryProvider;

  private Provider<SprinterRepository> sprinterRepositoryProvider;

  private Provider<TreasureRepository> treasureRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<WebSocketClient> webSocketClientProvider;

  private Provider<GroupieRepository> groupieRepositoryProvider;

  private Provider<ExpertRepository> expertRepositoryProvider;

  private Provider<DetectiveRepository> detectiveRepositoryProvider;

  private Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  private Provider<GameStorage> gameStorageProvider;

  /**
   * Memoized, so the fifteen upstream providers feeding this factory are read only on its first
   * get, and later calls reuse that MapViewModel.Factory.
   */
  private Provider<MapViewModel.Factory> viewModelFactoryProvider;

  /**
   * Memoized as well, so every MapFragment injected by one component instance receives the same
   * MapViewModel.
   */
  private Provider<MapViewModel> viewModelProvider;

  /**
   * Kept for injectMapFragment, which calls locationRepository, gameStorage and gameSettings
   * directly instead of going through the provider fields.
   */
  private final GameComponent gameComponent;

  private DaggerMapComponent(FragmentModule fragmentModuleParam, MapModule mapModuleParam,
      GameComponent gameComponentParam) {
    this.gameComponent = gameComponentParam;
    // initialize reads the parameters, not the fields, so assigning gameComponent first only
    // matters for later inject calls.
    initialize(fragmentModuleParam, mapModuleParam, gameComponentParam);

  }

  /**
   * Starts assembly; see Builder.build for which inputs are required and which get a default.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam, final MapModule mapModuleParam,
      final GameComponent gameComponentParam) {
    // Assigned first because the next line and the view model provider both take fragmentProvider
    // as an argument. A field still null at that point would be captured as null and only fail
    // later, on get.
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    // The Lifecycle comes from the same cached Fragment instance, so the disposable holder and the
    // view model are tied to one fragment per component.
    this.viewLifeCycleProvider = DoubleCheck.provider(FragmentModule_ViewLifeCycleFactory.create(fragmentModuleParam, fragmentProvider));
    // Needs viewLifeCycleProvider already assigned; nothing is created here, only on the first get
    // during injection.
    this.lifecycleAwareCompositeDisposableProvider = DoubleCheck.provider(MapModule_LifecycleAwareCompositeDisposableFactory.create(mapModuleParam, viewLifeCycleProvider));
    // The delegating providers are not memoized, but they are only read through the memoized view
    // model factory, so each of them is queried just once per component in practice.
    this.networkStatusProvider = new NetworkStatusProvider(gameComponentParam);
    this.eventRepositoryProvider = new EventRepositoryProvider(gameComponentParam);
    this.gspotRepositoryProvider = new GspotRepositoryProvider(gameComponentParam);
    this.locationRepositoryProvider = new LocationRepositoryProvider(gameComponentParam);
    this.coderTaskRepositoryProvider = new CoderTaskRepositoryProvider(gameComponentParam);
    this.mapRepositoryProvider = new MapRepositoryProvider(gameComponentParam);
    this.sprinterRepositoryProvider = new SprinterRepositoryProvider(gameComponentParam);
    this.treasureRepositoryProvider = new TreasureRepositoryProvider(gameComponentParam);
    this.userRepositoryProvider = new UserRepositoryProvider(gameComponentParam);
    this.webSocketClientProvider = new WebSocketClientProvider(gameComponentParam);
    this.groupieRepositoryProvider = new GroupieRepositoryProvider(gameComponentParam);
    this.expertRepositoryProvider = new ExpertRepositoryProvider(gameComponentParam);
    this.detectiveRepositoryProvider = new DetectiveRepositoryProvider(gameComponentParam);
    this.goldDiggerRepositoryProvider = new GoldDiggerRepositoryProvider(gameComponentParam);
    this.gameStorageProvider = new GameStorageProvider(gameComponentParam);
    // The fifteen providers are passed positionally in the order the factory's create declares
    // them. Because every type is distinct, putting two of them in the wrong order does not
    // compile.
    this.viewModelFactoryProvider = DoubleCheck.provider(MapModule_ViewModelFactoryFactory.create(mapModuleParam, networkStatusProvider, eventRepositoryProvider, gspotRepositoryProvider, locationRepositoryProvider, coderTaskRepositoryProvider, mapRepositoryProvider, sprinterRepositoryProvider, treasureRepositoryProvider, userRepositoryProvider, webSocketClientProvider, groupieRepositoryProvider, expertRepositoryProvider, detectiveRepositoryProvider, goldDiggerRepositoryProvider, gameStorageProvider));
    // Must come last: it reads both fragmentProvider and viewModelFactoryProvider, which are
    // assigned above.
    this.viewModelProvider = DoubleCheck.provider(MapModule_ViewModelFactory.create(mapModuleParam, fragmentProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(MapFragment fragment) {
    // The instance returned by injectMapFragment is discarded; the fragment is filled in place.
    injectMapFragment(fragment);
  }

  private MapFragment injectMapFragment(MapFragment instance) {
    // The first get here creates the chain fragment → view lifecycle → disposable holder, so that
    // lifecycle is read at injection time, not later.
    MapFragment_MembersInjector.injectSubs(instance, lifecycleAwareCompositeDisposableProvider.get());
    // Read straight from GameComponent on each inject. A null throws NullPointerException and
    // stops injection, leaving the fields already set in place.
    MapFragment_MembersInjector.injectLocation(instance, Preconditions.checkNotNullFromComponent(gameComponent.locationRepository()));
    // On a first call this builds the view model factory, which calls every GameComponent accessor
    // in its argument list before the view model is created.
    MapFragment_MembersInjector.injectVm(instance, viewModelProvider.get());
    MapFragment_MembersInjector.injectGameStorage(instance, Preconditions.checkNotNullFromComponent(gameComponent.gameStorage()));
    // gameSettings has no provider field; this is its only read.
    MapFragment_MembersInjector.injectEventSettings(instance, Preconditions.checkNotNullFromComponent(gameComponent.gameSettings()));
    return instance;
  }

  /**
   * Adapts a single GameComponent accessor to Provider. The fifteen nested classes below follow
   * the same pattern and differ only in the accessor they call.
   */
  private static class NetworkStatusProvider implements Provider<NetworkStatus> {
    private final GameComponent gameComponent;

    NetworkStatusProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public NetworkStatus get() {
      // checkNotNullFromComponent throws NullPointerException when the accessor returns null, so
      // callers never receive a null NetworkStatus.
      return Preconditions.checkNotNullFromComponent(gameComponent.networkStatus());
    }
  }

  private static class EventRepositoryProvider implements Provider<EventRepository> {
    private final GameComponent gameComponent;

    EventRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public EventRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.eventRepository());
    }
  }

  private static class GspotRepositoryProvider implements Provider<GspotRepository> {
    private final GameComponent gameComponent;

    GspotRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GspotRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.gspotRepository());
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

  private static class CoderTaskRepositoryProvider implements Provider<CoderRepository> {
    private final GameComponent gameComponent;

    CoderTaskRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public CoderRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.coderTaskRepository());
    }
  }

  private static class MapRepositoryProvider implements Provider<MapRepository> {
    private final GameComponent gameComponent;

    MapRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public MapRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.mapRepository());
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

  private static class WebSocketClientProvider implements Provider<WebSocketClient> {
    private final GameComponent gameComponent;

    WebSocketClientProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public WebSocketClient get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.webSocketClient());
    }
  }

  private static class GroupieRepositoryProvider implements Provider<GroupieRepository> {
    private final GameComponent gameComponent;

    GroupieRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GroupieRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.groupieRepository());
    }
  }

  private static class ExpertRepositoryProvider implements Provider<ExpertRepository> {
    private final GameComponent gameComponent;

    ExpertRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ExpertRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.expertRepository());
    }
  }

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

  private static class GameStorageProvider implements Provider<GameStorage> {
    private final GameComponent gameComponent;

    GameStorageProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GameStorage get() {
      // Same object source as the gameStorage call in injectMapFragment; this path feeds only the
      // view model factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.gameStorage());
    }
  }

  /**
   * A builder for {@link MapComponent}.
   */
  public static final class Builder {
    /**
     * fragmentModule and gameComponent stay null until their setters are called, and build rejects
     * them then; mapModule may stay null.
     */
    private FragmentModule fragmentModule;

    private MapModule mapModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Null is rejected right away with NullPointerException. Calling a setter again replaces the
      // earlier value.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder mapModule(MapModule mapModule) {
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * Creates a new instance of {@link MapComponent}.
     *
     * @return a new instance of {@link MapComponent}.
     * @throws IllegalStateException if any required components are missing.
     */
    public MapComponent build() {
      // Throws IllegalStateException naming FragmentModule if fragmentModule was never set.
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      if (mapModule == null) {
        // Falls back to a MapModule made with its no-argument constructor.
        this.mapModule = new MapModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      // Each build call yields a separate component with its own DoubleCheck caches, but
      // components built from one builder share the same module and GameComponent objects.
      return new DaggerMapComponent(fragmentModule, mapModule, gameComponent);
    }
  }
}
