/*
 * Exposes GameModule.provideGameObject() as a Dagger Factory of GameStorage; get() and the static
 * provideGameObject() both end in one module call, and checkNotNullFromProvides rejects a null
 * result.
 */
package com.privevan.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameModule_ProvideGameObjectFactory implements Factory<GameStorage> {
  /**
   * Not cached here: each get() asks the module again.
   */
  private final GameModule module;

  public GameModule_ProvideGameObjectFactory(GameModule module) {
    this.module = module;
  }

  @Override
  public GameStorage get() {
    return provideGameObject(module);
  }

  public static GameModule_ProvideGameObjectFactory create(GameModule module) {
    return new GameModule_ProvideGameObjectFactory(module);
  }

  public static GameStorage provideGameObject(GameModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGameObject());
  }
}
