/*
 * Produces a WebSocketClient for Dagger by combining GameModule with a NetworkStatus and an
 * OkHttpClient taken from two Providers. get() resolves both dependencies, NetworkStatus first,
 * and passes them to the static webSocketClient(), which calls the module and throws on a null
 * result.
 */
package com.privevan.ui;

import com.privevan.common.network.NetworkStatus;
import com.privevan.websocket.WebSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GameModule_WebSocketClientFactory implements Factory<WebSocketClient> {
  private final GameModule module;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<OkHttpClient> clientProvider;

  public GameModule_WebSocketClientFactory(GameModule module,
      Provider<NetworkStatus> networkStatusProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.networkStatusProvider = networkStatusProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public WebSocketClient get() {
    return webSocketClient(module, networkStatusProvider.get(), clientProvider.get());
  }

  public static GameModule_WebSocketClientFactory create(GameModule module,
      Provider<NetworkStatus> networkStatusProvider, Provider<OkHttpClient> clientProvider) {
    return new GameModule_WebSocketClientFactory(module, networkStatusProvider, clientProvider);
  }

  /**
   * Entry point for callers that already hold both dependencies; it skips the Providers but keeps
   * the same null check.
   */
  public static WebSocketClient webSocketClient(GameModule instance, NetworkStatus networkStatus,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.webSocketClient(networkStatus, client));
  }
}
