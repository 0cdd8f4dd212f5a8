/*
 * Supplies a TooltipManager from GameModule through Dagger; get() delegates to the static
 * provideTooltipManager().
 */
package com.privevan.ui;

import com.privevan.TooltipManager;

import dagger.internal.Factory;

public final class GameModule_ProvideTooltipManagerFactory implements Factory<TooltipManager> {
  private final GameModule module;

  public GameModule_ProvideTooltipManagerFactory(GameModule module) {
    this.module = module;
  }

  @Override
  public TooltipManager get() {
    return provideTooltipManager(module);
  }

  public static GameModule_ProvideTooltipManagerFactory create(GameModule module) {
    return new GameModule_ProvideTooltipManagerFactory(module);
  }

  /**
   * Unlike the sibling factories, there is no checkNotNullFromProvides here, so a null from the
   * module reaches the caller unchanged.
   */
  public static TooltipManager provideTooltipManager(GameModule instance) {
    return instance.provideTooltipManager();
  }
}
