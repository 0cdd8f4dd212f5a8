/*
 * Creates a GoogleSignInClient from two inputs pulled inside get(): an application Context and a
 * client id String. Both are passed to the module's googleSignInClient(), context first. Each
 * get() resolves both providers again and asks the module for a fresh result, and nothing is held
 * here between calls.
 */
package com.privevan.common.di;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_GoogleSignInClientFactory implements Factory<GoogleSignInClient> {
  private final AuthenticationModule module;

  /**
   * Supplies the Context given as the first argument.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Supplies the client id String given as the second argument; any String binding that the
   * component resolves for this type ends up here.
   */
  private final Provider<String> clientIdProvider;

  public AuthenticationModule_GoogleSignInClientFactory(AuthenticationModule module,
      Provider<Context> appContextProvider, Provider<String> clientIdProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public GoogleSignInClient get() {
    return googleSignInClient(module, appContextProvider.get(), clientIdProvider.get());
  }

  public static AuthenticationModule_GoogleSignInClientFactory create(AuthenticationModule module,
      Provider<Context> appContextProvider, Provider<String> clientIdProvider) {
    return new AuthenticationModule_GoogleSignInClientFactory(module, appContextProvider, clientIdProvider);
  }

  /**
   * The not-null check converts a null client from the module into an exception at injection time.
   */
  public static GoogleSignInClient googleSignInClient(AuthenticationModule instance,
      Context appContext, String googleClientId) {
    return Preconditions.checkNotNullFromProvides(instance.googleSignInClient(appContext, googleClientId));
  }
}
