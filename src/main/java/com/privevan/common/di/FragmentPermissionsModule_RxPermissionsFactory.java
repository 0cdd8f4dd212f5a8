/*
 * Builds an RxPermissions instance tied to a Fragment. get() takes the Fragment from
 * fragmentProvider and passes it to the module's rxPermissions(). Because the lookup happens per
 * call and nothing is cached, repeated get() calls ask the module again. Whether the result is a
 * new object then depends on the module.
 */
package com.privevan.common.di;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentPermissionsModule_RxPermissionsFactory implements Factory<RxPermissions> {
  private final FragmentPermissionsModule module;

  /**
   * Supplies the Fragment that the permissions helper is built for.
   */
  private final Provider<Fragment> fragmentProvider;

  public FragmentPermissionsModule_RxPermissionsFactory(FragmentPermissionsModule module,
      Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public RxPermissions get() {
    return rxPermissions(module, fragmentProvider.get());
  }

  public static FragmentPermissionsModule_RxPermissionsFactory create(
      FragmentPermissionsModule module, Provider<Fragment> fragmentProvider) {
    return new FragmentPermissionsModule_RxPermissionsFactory(module, fragmentProvider);
  }

  /**
   * A null RxPermissions from the module causes an exception rather than a null injection.
   */
  public static RxPermissions rxPermissions(FragmentPermissionsModule instance, Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.rxPermissions(fragment));
  }
}
