/*
 * Provides a ChatApiDataSource by calling RepositoryModule.chatApi, which needs no arguments.
 * get() and the static chatApi helper both end in that call, and a null result raises a
 * NullPointerException.
 */
package com.privevan.common.di;

import com.privevan.ui.chat.data.api.ChatApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ChatApiFactory implements Factory<ChatApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_ChatApiFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ChatApiDataSource get() {
    return chatApi(module);
  }

  public static RepositoryModule_ChatApiFactory create(RepositoryModule module) {
    return new RepositoryModule_ChatApiFactory(module);
  }

  public static ChatApiDataSource chatApi(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.chatApi());
  }
}
