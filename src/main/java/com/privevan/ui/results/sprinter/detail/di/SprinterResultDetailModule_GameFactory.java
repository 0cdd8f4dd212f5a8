/*
 * Adapts SprinterResultDetailModule.game() to a Dagger Factory, calling the module on every get(),
 * so caching comes only from a wrapper such as the DoubleCheck provider in
 * DaggerSprinterResultDetailComponent. Unlike the view-model factories, game adds no null check on
 * the result.
 */
package com.privevan.ui.results.sprinter.detail.di;

import com.privevan.api.pacman.struct.Game;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SprinterResultDetailModule_GameFactory implements Factory<Game> {
  private final SprinterResultDetailModule module;

  public SprinterResultDetailModule_GameFactory(SprinterResultDetailModule module) {
    this.module = module;
  }

  @Override
  public Game get() {
    return game(module);
  }

  public static SprinterResultDetailModule_GameFactory create(SprinterResultDetailModule module) {
    return new SprinterResultDetailModule_GameFactory(module);
  }

  public static Game game(SprinterResultDetailModule instance) {
    return instance.game();
  }
}
