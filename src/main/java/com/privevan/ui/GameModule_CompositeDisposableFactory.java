/*
 * Exposes the CompositeDisposable from GameModule as a Dagger Factory: get() forwards to the
 * static compositeDisposable(), which calls the module and fails through checkNotNullFromProvides
 * if the module returns null.
 */
package com.privevan.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class GameModule_CompositeDisposableFactory implements Factory<CompositeDisposable> {
  /**
   * Held only so it can be called on each get(); nothing is cached in this class.
   */
  private final GameModule module;

  public GameModule_CompositeDisposableFactory(GameModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return compositeDisposable(module);
  }

  public static GameModule_CompositeDisposableFactory create(GameModule module) {
    return new GameModule_CompositeDisposableFactory(module);
  }

  public static CompositeDisposable compositeDisposable(GameModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.compositeDisposable());
  }
}
