/*
 * Supplies PrivevanApi to Dagger by handing an application Context and an OkHttpClient to the
 * network module's privevanApiSdk method, drawing both from their providers on each get call. The
 * factory keeps only the module and the two providers, with no built instance, so the create
 * method and the constructor give equivalent factories.
 */
package com.privevan.common.network;

import android.content.Context;

import com.privevan.api.PrivevanApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_PrivevanApiSdkFactory implements Factory<PrivevanApi> {
  private final NetworkModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_PrivevanApiSdkFactory(NetworkModule module,
      Provider<Context> applicationContextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PrivevanApi get() {
    // Context is resolved before the client, which matches the parameter order of privevanApiSdk.
    return privevanApiSdk(module, applicationContextProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_PrivevanApiSdkFactory create(NetworkModule module,
      Provider<Context> applicationContextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // create only forwards to the constructor, giving callers a static entry point.
    return new NetworkModule_PrivevanApiSdkFactory(module, applicationContextProvider, okHttpClientProvider);
  }

  public static PrivevanApi privevanApiSdk(NetworkModule instance, Context context,
      OkHttpClient okHttpClient) {
    // A null PrivevanApi from the module throws NullPointerException here, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.privevanApiSdk(context, okHttpClient));
  }
}
