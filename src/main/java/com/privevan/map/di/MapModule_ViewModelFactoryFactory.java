/*
 * Produces a MapViewModel.Factory by resolving fifteen providers (network status, web socket
 * client, game storage and twelve repositories) and passing the resulting objects to
 * MapModule.viewModelFactory. create and the constructor only store the providers, so nothing
 * upstream is touched until get. get has no cache of its own: each call re-reads every provider
 * and calls the module again. DaggerMapComponent relies on a DoubleCheck wrapper so this happens
 * once per component. The static viewModelFactory method does the same call with objects already
 * in hand, for callers that hold no providers.
 */
package com.privevan.map.di;

import com.privevan.common.network.NetworkStatus;
import com.privevan.data.tasks.detective.DetectiveRepository;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.map.MapRepository;
import com.privevan.map.MapViewModel;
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

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ViewModelFactoryFactory implements Factory<MapViewModel.Factory> {
  /**
   * The module whose viewModelFactory method builds the result; it is held and not replaced.
   */
  private final MapModule module;

  /**
   * The provider fields are stored as given, with no null check; a null provider fails only when
   * get reaches it.
   */
  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<GspotRepository> gspotRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<CoderRepository> coderRepositoryProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<SprinterRepository> sprinterRepositoryProvider;

  private final Provider<TreasureRepository> treasureRepoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WebSocketClient> wsProvider;

  private final Provider<GroupieRepository> crazyWolfsProvider;

  private final Provider<ExpertRepository> expertRepoProvider;

  private final Provider<DetectiveRepository> detectiveRepoProvider;

  private final Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  private final Provider<GameStorage> gameStorageProvider;

  /**
   * The parameter order here defines the positional order that create and every caller must
   * follow. Each parameter has a different type, so mixing up two of them is caught at compile
   * time.
   */
  public MapModule_ViewModelFactoryFactory(MapModule module,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<GspotRepository> gspotRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<CoderRepository> coderRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<SprinterRepository> sprinterRepositoryProvider,
      Provider<TreasureRepository> treasureRepoProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<WebSocketClient> wsProvider,
      Provider<GroupieRepository> crazyWolfsProvider, Provider<ExpertRepository> expertRepoProvider,
      Provider<DetectiveRepository> detectiveRepoProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider,
      Provider<GameStorage> gameStorageProvider) {
    this.module = module;
    this.networkStatusProvider = networkStatusProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.gspotRepositoryProvider = gspotRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.coderRepositoryProvider = coderRepositoryProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.sprinterRepositoryProvider = sprinterRepositoryProvider;
    this.treasureRepoProvider = treasureRepoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.wsProvider = wsProvider;
    this.crazyWolfsProvider = crazyWolfsProvider;
    this.expertRepoProvider = expertRepoProvider;
    this.detectiveRepoProvider = detectiveRepoProvider;
    this.goldDiggerRepositoryProvider = goldDiggerRepositoryProvider;
    this.gameStorageProvider = gameStorageProvider;
  }

  @Override
  public MapViewModel.Factory get() {
    // The providers are resolved left to right, from networkStatus to gameStorage. If one of them
    // throws, for example on a null from GameComponent, the providers after it are not read and no
    // factory is built.
    return viewModelFactory(module, networkStatusProvider.get(), eventRepositoryProvider.get(), gspotRepositoryProvider.get(), locationRepositoryProvider.get(), coderRepositoryProvider.get(), mapRepositoryProvider.get(), sprinterRepositoryProvider.get(), treasureRepoProvider.get(), userRepositoryProvider.get(), wsProvider.get(), crazyWolfsProvider.get(), expertRepoProvider.get(), detectiveRepoProvider.get(), goldDiggerRepositoryProvider.get(), gameStorageProvider.get());
  }

  /**
   * A static entry point equal to the constructor; DaggerMapComponent uses it when it builds the
   * memoized view model factory provider.
   */
  public static MapModule_ViewModelFactoryFactory create(MapModule module,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<GspotRepository> gspotRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<CoderRepository> coderRepositoryProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<SprinterRepository> sprinterRepositoryProvider,
      Provider<TreasureRepository> treasureRepoProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<WebSocketClient> wsProvider,
      Provider<GroupieRepository> crazyWolfsProvider, Provider<ExpertRepository> expertRepoProvider,
      Provider<DetectiveRepository> detectiveRepoProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider,
      Provider<GameStorage> gameStorageProvider) {
    return new MapModule_ViewModelFactoryFactory(module, networkStatusProvider, eventRepositoryProvider, gspotRepositoryProvider, locationRepositoryProvider, coderRepositoryProvider, mapRepositoryProvider, sprinterRepositoryProvider, treasureRepoProvider, userRepositoryProvider, wsProvider, crazyWolfsProvider, expertRepoProvider, detectiveRepoProvider, goldDiggerRepositoryProvider, gameStorageProvider);
  }

  /**
   * Takes objects that are already resolved, so repeated calls with the same arguments still call
   * the module again each time.
   */
  public static MapViewModel.Factory viewModelFactory(MapModule instance, NetworkStatus networkStatus,
      EventRepository eventRepository, GspotRepository gspotRepository,
      LocationRepository locationRepository, CoderRepository coderRepository,
      MapRepository mapRepository, SprinterRepository sprinterRepository,
      TreasureRepository treasureRepo, UserRepository userRepository, WebSocketClient ws,
      GroupieRepository crazyWolfs, ExpertRepository expertRepo, DetectiveRepository detectiveRepo,
      GoldDiggerRepository goldDiggerRepository, GameStorage gameStorage) {
    // Rejects a null MapViewModel.Factory from the module with NullPointerException, so injected
    // code never sees a null factory.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(networkStatus, eventRepository, gspotRepository, locationRepository, coderRepository, mapRepository, sprinterRepository, treasureRepo, userRepository, ws, crazyWolfs, expertRepo, detectiveRepo, goldDiggerRepository, gameStorage));
  }
}
