/*
 * Supplies OkHttpClient to Dagger by passing an application Context from its provider to the
 * network module's okHttpClient method, with no caching in the factory itself.
 */
package com.privevan.common.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> applicationContextProvider;

  public NetworkModule_OkHttpClientFactory(NetworkModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call fetches the context again and asks the module for a client.
    return okHttpClient(module, applicationContextProvider.get());
  }

  public static NetworkModule_OkHttpClientFactory create(NetworkModule module,
      Provider<Context> applicationContextProvider) {
    return new NetworkModule_OkHttpClientFactory(module, applicationContextProvider);
  }

  public static OkHttpClient okHttpClient(NetworkModule instance, Context context) {
    // A null client from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClient(context));
  }
}
