/*
 * Supplies the Fragment held by FragmentModule through its fragment() method. Factories that take
 * a Provider of Fragment, such as the view-lifecycle and RxPermissions ones, can be fed from this
 * binding.
 */
package com.privevan.common.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_FragmentFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentModule_FragmentFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    return fragment(module);
  }

  public static FragmentModule_FragmentFactory create(FragmentModule module) {
    return new FragmentModule_FragmentFactory(module);
  }

  /**
   * A null Fragment from the module fails here with an exception.
   */
  public static Fragment fragment(FragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.fragment());
  }
}
