/*
 * Supplies a Lifecycle by passing the FragmentActivity from activityProvider to ActivityModule's
 * lifecycle method.
 */
package com.privevan.common.di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_LifecycleFactory implements Factory<Lifecycle> {
  private final ActivityModule module;

  private final Provider<FragmentActivity> activityProvider;

  public ActivityModule_LifecycleFactory(ActivityModule module,
      Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Lifecycle get() {
    // The activity is fetched from its provider on each get call, not when the factory is built.
    return lifecycle(module, activityProvider.get());
  }

  public static ActivityModule_LifecycleFactory create(ActivityModule module,
      Provider<FragmentActivity> activityProvider) {
    return new ActivityModule_LifecycleFactory(module, activityProvider);
  }

  public static Lifecycle lifecycle(ActivityModule instance, FragmentActivity activity) {
    // A null result from the module raises an exception instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.lifecycle(activity));
  }
}
