/*
 * Supplies the FragmentActivity held by ActivityModule to Dagger: get and the static activity
 * method both return module.activity().
 */
package com.privevan.common.di;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_ActivityFactory implements Factory<FragmentActivity> {
  private final ActivityModule module;

  public ActivityModule_ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    return activity(module);
  }

  public static ActivityModule_ActivityFactory create(ActivityModule module) {
    return new ActivityModule_ActivityFactory(module);
  }

  public static FragmentActivity activity(ActivityModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null activity.
    return Preconditions.checkNotNullFromProvides(instance.activity());
  }
}
