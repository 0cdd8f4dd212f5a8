/*
 * Supplies RxPermissions by handing the FragmentActivity from activityProvider to ActivityModule's
 * rxPermissions method.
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
public final class ActivityModule_RxPermissionsFactory implements Factory<RxPermissions> {
  private final ActivityModule module;

  private final Provider<FragmentActivity> activityProvider;

  public ActivityModule_RxPermissionsFactory(ActivityModule module,
      Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RxPermissions get() {
    // The activity is resolved on every get call, so each call asks the module again.
    return rxPermissions(module, activityProvider.get());
  }

  public static ActivityModule_RxPermissionsFactory create(ActivityModule module,
      Provider<FragmentActivity> activityProvider) {
    return new ActivityModule_RxPermissionsFactory(module, activityProvider);
  }

  public static RxPermissions rxPermissions(ActivityModule instance, FragmentActivity activity) {
    // A null result from the module method throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.rxPermissions(activity));
  }
}
