/*
 * Produces a MainViewModel.Factory from seven collaborators: the event and payment repositories,
 * the keyboard listener, network status, the updates repository, the websocket client and game
 * storage. The constructor stores seven providers. Each get pulls a value from every one of them
 * and passes all seven, with the module, to the static mainViewModelFactory, which calls the
 * speeding module and rejects a null result. Nothing is cached here, so single-instance behaviour
 * depends on the caller wrapping this factory.
 */
package com.privevan.ui.speeding.di;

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

public final class SpeedingModule_MainViewModelFactoryFactory
    implements Factory<MainViewModel.Factory> {
  private final SpeedingModule module;

  /**
   * Field names differ from the component's: eventsProvider holds the EventRepository provider,
   * updatesProvider the UpdatesRepository one and wsProvider the WebSocketClient one.
   */
  private final Provider<EventRepository> eventsProvider;

  private final Provider<KeyboardListener> keyboardListenerProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<UpdatesRepository> updatesProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<WebSocketClient> wsProvider;

  private final Provider<GameStorage> gameStorageProvider;

  public SpeedingModule_MainViewModelFactoryFactory(SpeedingModule module,
      Provider<EventRepository> eventsProvider,
      Provider<KeyboardListener> keyboardListenerProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<UpdatesRepository> updatesProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<WebSocketClient> wsProvider,
      Provider<GameStorage> gameStorageProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
    this.keyboardListenerProvider = keyboardListenerProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.updatesProvider = updatesProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.wsProvider = wsProvider;
    this.gameStorageProvider = gameStorageProvider;
  }

  @Override
  public MainViewModel.Factory get() {
    // All seven providers are read on every call, in declaration order, before the module is
    // invoked; if any get throws, the module is never called.
    return mainViewModelFactory(
        module,
        eventsProvider.get(),
        keyboardListenerProvider.get(),
        networkStatusProvider.get(),
        updatesProvider.get(),
        paymentRepositoryProvider.get(),
        wsProvider.get(),
        gameStorageProvider.get());
  }

  public static SpeedingModule_MainViewModelFactoryFactory create(SpeedingModule module,
      Provider<EventRepository> eventsProvider,
      Provider<KeyboardListener> keyboardListenerProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<UpdatesRepository> updatesProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<WebSocketClient> wsProvider,
      Provider<GameStorage> gameStorageProvider) {
    // The argument order here matches the constructor's; the types all differ, so a wrong order
    // fails to compile.
    return new SpeedingModule_MainViewModelFactoryFactory(
        module,
        eventsProvider,
        keyboardListenerProvider,
        networkStatusProvider,
        updatesProvider,
        paymentRepositoryProvider,
        wsProvider,
        gameStorageProvider);
  }

  public static MainViewModel.Factory mainViewModelFactory(SpeedingModule instance,
      EventRepository eventRepository, KeyboardListener keyboardListener,
      NetworkStatus networkStatus, UpdatesRepository updatesRepository,
      PaymentRepository paymentRepository, WebSocketClient ws, GameStorage gameStorage) {
    // The module receives resolved values rather than providers, so it cannot defer or repeat
    // their lookup; a null return becomes NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.mainViewModelFactory(
            eventRepository,
            keyboardListener,
            networkStatus,
            updatesRepository,
            paymentRepository,
            ws,
            gameStorage));
  }
}
