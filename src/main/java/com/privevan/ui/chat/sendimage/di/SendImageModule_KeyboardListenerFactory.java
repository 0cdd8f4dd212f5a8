/*
 * Supplies the KeyboardListener binding by passing an activity from the held provider to
 * SendImageModule.keyboardListener. get() reads the activity on every call, so this class does no
 * caching; the component wraps it in DoubleCheck to reuse the result.
 */
package com.privevan.ui.chat.sendimage.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.KeyboardListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SendImageModule_KeyboardListenerFactory implements Factory<KeyboardListener> {
  private final SendImageModule module;

  private final Provider<FragmentActivity> activityProvider;

  public SendImageModule_KeyboardListenerFactory(SendImageModule module,
      Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public KeyboardListener get() {
    // Resolving the activity here goes through the component's cached activity provider, so
    // repeated calls see the same activity.
    return keyboardListener(module, activityProvider.get());
  }

  public static SendImageModule_KeyboardListenerFactory create(SendImageModule module,
      Provider<FragmentActivity> activityProvider) {
    return new SendImageModule_KeyboardListenerFactory(module, activityProvider);
  }

  public static KeyboardListener keyboardListener(SendImageModule instance,
      FragmentActivity activity) {
    // A null from the module method raises an exception here rather than being returned to
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.keyboardListener(activity));
  }
}
