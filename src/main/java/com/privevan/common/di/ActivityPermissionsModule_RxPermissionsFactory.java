/*
 * Supplies RxPermissions from ActivityPermissionsModule, passing it the FragmentActivity taken
 * from activityProvider. It has the same shape as ActivityModule_RxPermissionsFactory but draws on
 * a different module.
 */
package com.privevan.common.di;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityPermissionsModule_RxPermissionsFactory implements Factory<RxPermissions> {
  private final ActivityPermissionsModule module;

  private final Provider<FragmentActivity> activityProvider;

  public ActivityPermissionsModule_RxPermissionsFactory(ActivityPermissionsModule module,
      Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RxPermissions get() {
    // The activity provider is queried on each call, not cached by this factory.
    return rxPermissions(module, activityProvider.get());
  }

  public static ActivityPermissionsModule_RxPermissionsFactory create(
      ActivityPermissionsModule module, Provider<FragmentActivity> activityProvider) {
    return new ActivityPermissionsModule_RxPermissionsFactory(module, activityProvider);
  }

  public static RxPermissions rxPermissions(ActivityPermissionsModule instance,
      FragmentActivity activity) {
    // The static form lets callers build the value without a factory instance; a null from the
    // module throws.
    return Preconditions.checkNotNullFromProvides(instance.rxPermissions(activity));
  }
}
