/*
 * Supplies the game Settings through Dagger by forwarding get() to the static
 * provideGameSettings(), which asks GameModule for them and throws if the module returns null
 * instead of passing it on.
 */
package com.privevan.ui;

import com.privevan.api.events.struct.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameModule_ProvideGameSettingsFactory implements Factory<Settings> {
  private final GameModule module;

  public GameModule_ProvideGameSettingsFactory(GameModule module) {
    this.module = module;
  }

  @Override
  public Settings get() {
    return provideGameSettings(module);
  }

  public static GameModule_ProvideGameSettingsFactory create(GameModule module) {
    return new GameModule_ProvideGameSettingsFactory(module);
  }

  public static Settings provideGameSettings(GameModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGameSettings());
  }
}
