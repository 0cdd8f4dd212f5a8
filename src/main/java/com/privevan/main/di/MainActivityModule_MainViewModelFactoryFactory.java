/*
 * Builds a MainViewModel.Factory from seven collaborators, each held as a provider. Nothing is
 * resolved at construction time. get() reads every provider in declared order and passes the
 * values positionally to MainActivityModule.mainViewModelFactory, whose result is null-checked.
 * get() itself keeps no result, so each call asks the module for a new factory unless a caching
 * wrapper sits around it. In the component shown, six of the providers read from the parent
 * GameComponent, and the keyboard listener comes from the activity-level module.
 */
package com.privevan.main.di;

import com.privevan.common.KeyboardListener;
import com.privevan.common.network.NetworkStatus;
import com.privevan.main.MainViewModel;
import com.privevan.ui.GameStorage;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.pay.PaymentRepository;
import com.privevan.updates.UpdatesRepository;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_MainViewModelFactoryFactory implements Factory<MainViewModel.Factory> {
  private final MainActivityModule module;

  /**
   * Providers are stored rather than values, so constructing this factory resolves none of the
   * collaborators. They are read only when get() runs.
   */
  private final Provider<EventRepository> eventsProvider;

  private final Provider<KeyboardListener> keyboardListenerProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<UpdatesRepository> updatesProvider;

  private final Provider<PaymentRepository> paymentsProvider;

  private final Provider<WebSocketClient> wsProvider;

  private final Provider<GameStorage> gameStorageProvider;

  public MainActivityModule_MainViewModelFactoryFactory(MainActivityModule module,
      Provider<EventRepository> eventsProvider,
      Provider<KeyboardListener> keyboardListenerProvider,
      Provider<NetworkStatus> networkStatusProvider, Provider<UpdatesRepository> updatesProvider,
      Provider<PaymentRepository> paymentsProvider, Provider<WebSocketClient> wsProvider,
      Provider<GameStorage> gameStorageProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
    this.keyboardListenerProvider = keyboardListenerProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.updatesProvider = updatesProvider;
    this.paymentsProvider = paymentsProvider;
    this.wsProvider = wsProvider;
    this.gameStorageProvider = gameStorageProvider;
  }

  @Override
  public MainViewModel.Factory get() {
    // Arguments follow the module method's parameter order: events, keyboard listener, network
    // status, updates, payments, web socket client, game storage. All seven types differ, so
    // passing two providers in swapped positions would not compile.
    return mainViewModelFactory(module, eventsProvider.get(), keyboardListenerProvider.get(), networkStatusProvider.get(), updatesProvider.get(), paymentsProvider.get(), wsProvider.get(), gameStorageProvider.get());
  }

  public static MainActivityModule_MainViewModelFactoryFactory create(MainActivityModule module,
      Provider<EventRepository> eventsProvider,
      Provider<KeyboardListener> keyboardListenerProvider,
      Provider<NetworkStatus> networkStatusProvider, Provider<UpdatesRepository> updatesProvider,
      Provider<PaymentRepository> paymentsProvider, Provider<WebSocketClient> wsProvider,
      Provider<GameStorage> gameStorageProvider) {
    return new MainActivityModule_MainViewModelFactoryFactory(module, eventsProvider, keyboardListenerProvider, networkStatusProvider, updatesProvider, paymentsProvider, wsProvider, gameStorageProvider);
  }

  /**
   * Static so the module can be called with values already in hand, bypassing the providers.
   * checkNotNullFromProvides throws NullPointerException if the module returns null.
   */
  public static MainViewModel.Factory mainViewModelFactory(MainActivityModule instance,
      EventRepository events, KeyboardListener keyboardListener, NetworkStatus networkStatus,
      UpdatesRepository updates, PaymentRepository payments, WebSocketClient ws,
      GameStorage gameStorage) {
    return Preconditions.checkNotNullFromProvides(instance.mainViewModelFactory(events, keyboardListener, networkStatus, updates, payments, ws, gameStorage));
  }
}
