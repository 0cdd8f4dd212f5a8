/*
 * Exposes the module's googleClientId() string as an injectable String. It takes no inputs and
 * keeps no value between calls.
 */
package com.privevan.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticationModule_GoogleClientIdFactory implements Factory<String> {
  private final AuthenticationModule module;

  public AuthenticationModule_GoogleClientIdFactory(AuthenticationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return googleClientId(module);
  }

  public static AuthenticationModule_GoogleClientIdFactory create(AuthenticationModule module) {
    return new AuthenticationModule_GoogleClientIdFactory(module);
  }

  /**
   * A null client id raises an exception here rather than reaching code that builds a sign-in
   * client with it.
   */
  public static String googleClientId(AuthenticationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.googleClientId());
  }
}
