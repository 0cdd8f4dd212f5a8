/*
 * Supplies NetworkStatus to Dagger by giving a Lifecycle and a Context, read from their providers,
 * to the network module's networkStatus method. Nothing is cached here, so each get call returns
 * whatever that method builds for the lifecycle and context it receives.
 */
package com.privevan.common.network;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_NetworkStatusFactory implements Factory<NetworkStatus> {
  private final NetworkModule module;

  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NetworkModule_NetworkStatusFactory(NetworkModule module,
      Provider<Lifecycle> lifecycleProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatus get() {
    // The lifecycle provider is called before the context provider, following the parameter order
    // of networkStatus.
    return networkStatus(module, lifecycleProvider.get(), contextProvider.get());
  }

  public static NetworkModule_NetworkStatusFactory create(NetworkModule module,
      Provider<Lifecycle> lifecycleProvider, Provider<Context> contextProvider) {
    return new NetworkModule_NetworkStatusFactory(module, lifecycleProvider, contextProvider);
  }

  public static NetworkStatus networkStatus(NetworkModule instance, Lifecycle lifecycle,
      Context context) {
    // Null results raise NullPointerException rather than being handed out.
    return Preconditions.checkNotNullFromProvides(instance.networkStatus(lifecycle, context));
  }
}
