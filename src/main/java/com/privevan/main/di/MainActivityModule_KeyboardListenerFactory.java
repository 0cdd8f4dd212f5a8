/*
 * Supplies a KeyboardListener by passing the activity from its provider to
 * MainActivityModule.keyboardListener. get() calls the module on every invocation, so any sharing
 * of the listener depends on a caching wrapper around this factory, which the component adds with
 * DoubleCheck.
 */
package com.privevan.main.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.KeyboardListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_KeyboardListenerFactory implements Factory<KeyboardListener> {
  private final MainActivityModule module;

  private final Provider<FragmentActivity> activityProvider;

  public MainActivityModule_KeyboardListenerFactory(MainActivityModule module,
      Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public KeyboardListener get() {
    return keyboardListener(module, activityProvider.get());
  }

  public static MainActivityModule_KeyboardListenerFactory create(MainActivityModule module,
      Provider<FragmentActivity> activityProvider) {
    return new MainActivityModule_KeyboardListenerFactory(module, activityProvider);
  }

  /**
   * checkNotNullFromProvides turns a null result from the module method into an immediate
   * NullPointerException instead of an injected null.
   */
  public static KeyboardListener keyboardListener(MainActivityModule instance,
      FragmentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.keyboardListener(activity));
  }
}
