/*
 * Connects a MainActivity to its MainViewModel through a chain of providers. The Builder collects
 * an ActivityModule, an optional MainActivityModule and a parent GameComponent, and build checks
 * them. The constructor then runs initialize, which links each provider to the ones it depends on.
 * Six collaborators are read from GameComponent, the keyboard listener and view model come from
 * MainActivityModule, and the activity comes from ActivityModule. inject then pulls the view model
 * from the last provider in that chain. Because the view-model provider is cached, every inject
 * call on one component instance receives the same MainViewModel.
 */
package com.privevan.main.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.KeyboardListener;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.main.MainActivity;
import com.privevan.main.MainActivity_MembersInjector;
import com.privevan.main.MainViewModel;
import com.privevan.ui.GameComponent;
import com.privevan.ui.GameStorage;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.pay.PaymentRepository;
import com.privevan.updates.UpdatesRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Each provider is assigned once, in initialize. The fields cannot be final because initialize
   * is a separate method from the constructor.
   */
  private Provider<FragmentActivity> activityProvider;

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
   * Private, so instances come only from Builder.build, which has already checked the required
   * inputs.
   */
  private DaggerMainActivityComponent(ActivityModule activityModuleParam,
      MainActivityModule mainActivityModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, mainActivityModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final MainActivityModule mainActivityModuleParam, final GameComponent gameComponentParam) {
    // DoubleCheck makes the activity be taken from the module once, and the same instance is
    // handed to every dependent provider.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // The GameComponent adapters are not cached, so each get() asks the parent again. Here they
    // are read only inside the cached MainViewModel.Factory provider, so in practice each one is
    // resolved once.
    this.eventRepositoryProvider = new com_privevan_ui_GameComponent_eventRepository(gameComponentParam);
    // This line must follow the activityProvider assignment, because the factory stores whatever
    // provider object it is given at this moment.
    this.keyboardListenerProvider = DoubleCheck.provider(MainActivityModule_KeyboardListenerFactory.create(mainActivityModuleParam, activityProvider));
    this.networkStatusProvider = new com_privevan_ui_GameComponent_networkStatus(gameComponentParam);
    this.updatesRepositoryProvider = new com_privevan_ui_GameComponent_updatesRepository(gameComponentParam);
    this.paymentRepositoryProvider = new com_privevan_ui_GameComponent_paymentRepository(gameComponentParam);
    this.webSocketClientProvider = new com_privevan_ui_GameComponent_webSocketClient(gameComponentParam);
    this.gameStorageProvider = new com_privevan_ui_GameComponent_gameStorage(gameComponentParam);
    // Cached, so the first get() resolves all seven collaborators and builds a single
    // MainViewModel.Factory, and later calls reuse that one object.
    this.mainViewModelFactoryProvider = DoubleCheck.provider(MainActivityModule_MainViewModelFactoryFactory.create(mainActivityModuleParam, eventRepositoryProvider, keyboardListenerProvider, networkStatusProvider, updatesRepositoryProvider, paymentRepositoryProvider, webSocketClientProvider, gameStorageProvider));
    // Set last because it needs both activityProvider and the cached factory provider to exist
    // already. With caching, repeated inject calls yield one shared view model.
    this.mainViewModelProvider = DoubleCheck.provider(MainActivityModule_MainViewModelFactory.create(mainActivityModuleParam, activityProvider, mainViewModelFactoryProvider));
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * Returns the instance only for chaining. The public inject method discards the result.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectVm(instance, mainViewModelProvider.get());
    return instance;
  }

  /**
   * Adapts the parent's eventRepository() to a Provider. checkNotNullFromComponent throws
   * NullPointerException when the parent returns null, so a null binding fails at first use. The
   * five adapters below follow the same pattern for their own accessor.
   */
  private static final class com_privevan_ui_GameComponent_eventRepository implements Provider<EventRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_eventRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public EventRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.eventRepository());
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

  private static final class com_privevan_ui_GameComponent_updatesRepository implements Provider<UpdatesRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_updatesRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public UpdatesRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.updatesRepository());
    }
  }

  private static final class com_privevan_ui_GameComponent_paymentRepository implements Provider<PaymentRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_paymentRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public PaymentRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.paymentRepository());
    }
  }

  private static final class com_privevan_ui_GameComponent_webSocketClient implements Provider<WebSocketClient> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_webSocketClient(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public WebSocketClient get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.webSocketClient());
    }
  }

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

  /**
   * Holds the component's inputs until build. Each setter rejects null immediately through
   * checkNotNull and returns the builder, so the calls can be chained in any order.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private MainActivityModule mainActivityModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * ActivityModule and GameComponent are required, and checkBuilderRequirement throws
     * IllegalStateException if either was never set. MainActivityModule is optional and defaults
     * to a fresh no-argument instance.
     */
    public MainActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (mainActivityModule == null) {
        this.mainActivityModule = new MainActivityModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerMainActivityComponent(activityModule, mainActivityModule, gameComponent);
    }
  }
}
