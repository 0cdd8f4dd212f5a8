/*
 * Assembles what a SpeedingActivity needs: a SpeedingViewModel and a MainViewModel, both tied to
 * the same activity. The builder gathers an activity module, an optional speeding module and a
 * game component. initialize then links providers so the repositories, network status, socket
 * client and storage come from the game component and the keyboard listener comes from the
 * activity. These feed two view-model factories and then the two view models, which inject writes
 * into the activity. The activity, the keyboard listener, both factories and both view models are
 * held once per component through DoubleCheck, while values reached through the game component are
 * requested from it on every provider call.
 */
package com.privevan.ui.speeding.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.KeyboardListener;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.main.MainViewModel;
import com.privevan.ui.GameComponent;
import com.privevan.ui.GameStorage;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.pay.PaymentRepository;
import com.privevan.ui.speeding.SpeedingActivity;
import com.privevan.ui.speeding.SpeedingActivity_MembersInjector;
import com.privevan.ui.speeding.SpeedingRepository;
import com.privevan.ui.speeding.SpeedingViewModel;
import com.privevan.updates.UpdatesRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSpeedingComponent implements SpeedingComponent {
  /**
   * Provider fields are set once in initialize and then only read; they are not final because
   * initialize assigns them outside the constructor.
   */
  private Provider<FragmentActivity> activityProvider;

  private Provider<SpeedingViewModel.Factory> viewModelFactoryProvider;

  private Provider<SpeedingRepository> speedingRepositoryProvider;

  private Provider<SpeedingViewModel> viewModelProvider;

  private Provider<EventRepository> eventRepositoryProvider;

  private Provider<KeyboardListener> keyboardListenerProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<UpdatesRepository> updatesRepositoryProvider;

  private Provider<PaymentRepository> paymentRepositoryProvider;

  private Provider<WebSocketClient> webSocketClientProvider;

  private Provider<GameStorage> gameStorageProvider;

  private Provider<MainViewModel.Factory> mainViewModelFactoryProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * The constructor only hands its three inputs to initialize; none of them is kept as a field,
   * only the providers built from them.
   */
  private DaggerSpeedingComponent(ActivityModule activityModuleParam,
      SpeedingModule speedingModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, speedingModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final SpeedingModule speedingModuleParam, final GameComponent gameComponentParam) {
    // The shared activity provider is built first because the speeding view model, the keyboard
    // listener and the main view model all take it; being single-instance, they all see one
    // activity object.
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Not wrapped: each get asks the game component again, so any reuse of the repository is up to
    // the game component.
    this.speedingRepositoryProvider = new SpeedingRepositoryProvider(gameComponentParam);
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            SpeedingModule_ViewModelFactoryFactory.create(
                speedingModuleParam, speedingRepositoryProvider));
    this.viewModelProvider =
        DoubleCheck.provider(
            SpeedingModule_ViewModelFactory.create(
                speedingModuleParam, activityProvider, viewModelFactoryProvider));
    // The main view model's inputs start here; each must be assigned before the factory in the
    // later create call receives it, since that factory stores the reference it is given.
    this.eventRepositoryProvider = new EventRepositoryProvider(gameComponentParam);
    this.keyboardListenerProvider =
        DoubleCheck.provider(
            SpeedingModule_KeyboardListenerFactory.create(speedingModuleParam, activityProvider));
    this.networkStatusProvider = new NetworkStatusProvider(gameComponentParam);
    this.updatesRepositoryProvider = new UpdatesRepositoryProvider(gameComponentParam);
    this.paymentRepositoryProvider = new PaymentRepositoryProvider(gameComponentParam);
    this.webSocketClientProvider = new WebSocketClientProvider(gameComponentParam);
    this.gameStorageProvider = new GameStorageProvider(gameComponentParam);
    // The seven providers must follow the parameter order of create; since each has a distinct
    // type, a mismatch fails at compile time.
    this.mainViewModelFactoryProvider =
        DoubleCheck.provider(
            SpeedingModule_MainViewModelFactoryFactory.create(
                speedingModuleParam,
                eventRepositoryProvider,
                keyboardListenerProvider,
                networkStatusProvider,
                updatesRepositoryProvider,
                paymentRepositoryProvider,
                webSocketClientProvider,
                gameStorageProvider));
    // Built last because it depends on both the activity provider and the main view-model factory
    // provider assigned above.
    this.mainViewModelProvider =
        DoubleCheck.provider(
            SpeedingModule_MainViewModelFactory.create(
                speedingModuleParam, activityProvider, mainViewModelFactoryProvider));
  }

  @Override
  public void inject(SpeedingActivity speedingActivity) {
    injectSpeedingActivity(speedingActivity);
  }

  private SpeedingActivity injectSpeedingActivity(SpeedingActivity instance) {
    // The speeding view model is resolved and set before the main one; both are cached, so a
    // second inject on this component reuses the same two objects.
    SpeedingActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    SpeedingActivity_MembersInjector.injectVmMain(instance, mainViewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private SpeedingModule speedingModule;

    private GameComponent gameComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder speedingModule(SpeedingModule speedingModule) {
      this.speedingModule = Preconditions.checkNotNull(speedingModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public SpeedingComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // Only the speeding module has a default, made with its no-argument constructor; a missing
      // activity module or game component makes build throw IllegalStateException.
      if (speedingModule == null) {
        this.speedingModule = new SpeedingModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerSpeedingComponent(activityModule, speedingModule, gameComponent);
    }
  }

  /**
   * Each small provider class below forwards to one getter of the game component and turns a null
   * result into NullPointerException, so a missing value there fails at the point of use.
   */
  private static class GameStorageProvider implements Provider<GameStorage> {
    private final GameComponent gameComponent;

    GameStorageProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GameStorage get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.gameStorage());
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

  private static class PaymentRepositoryProvider implements Provider<PaymentRepository> {
    private final GameComponent gameComponent;

    PaymentRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public PaymentRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.paymentRepository());
    }
  }

  private static class UpdatesRepositoryProvider implements Provider<UpdatesRepository> {
    private final GameComponent gameComponent;

    UpdatesRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public UpdatesRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.updatesRepository());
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

  /**
   * This is the speeding repository lookup used by the speeding view-model factory; like the
   * others, it calls the game component again on each get.
   */
  private static class SpeedingRepositoryProvider implements Provider<SpeedingRepository> {
    private final GameComponent gameComponent;

    SpeedingRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public SpeedingRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.speedingRepository());
    }
  }
}
