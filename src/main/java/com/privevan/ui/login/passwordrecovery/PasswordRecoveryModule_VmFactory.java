/*
 * Produces the password recovery view model by calling the module's vm method with an activity and
 * a view-model factory, both fetched from their providers only when get runs. The component wraps
 * this factory in DoubleCheck, which is what limits it to one view model per component.
 */
package com.privevan.ui.login.passwordrecovery;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasswordRecoveryModule_VmFactory implements Factory<PasswordRecoveryViewModel> {
  private final PasswordRecoveryModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<PasswordRecoveryViewModel.Factory> factoryProvider;

  public PasswordRecoveryModule_VmFactory(PasswordRecoveryModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<PasswordRecoveryViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PasswordRecoveryViewModel get() {
    // Each call asks both providers again, so without caching around this factory every get would
    // build a new view model.
    return vm(module, activityProvider.get(), factoryProvider.get());
  }

  public static PasswordRecoveryModule_VmFactory create(PasswordRecoveryModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<PasswordRecoveryViewModel.Factory> factoryProvider) {
    return new PasswordRecoveryModule_VmFactory(module, activityProvider, factoryProvider);
  }

  public static PasswordRecoveryViewModel vm(PasswordRecoveryModule instance,
      FragmentActivity activity, PasswordRecoveryViewModel.Factory factory) {
    // checkNotNullFromProvides throws NullPointerException if the module's vm method returns null,
    // so callers never receive a null view model.
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, factory));
  }
}
