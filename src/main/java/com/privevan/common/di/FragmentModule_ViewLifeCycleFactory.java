/*
 * Provides a Lifecycle by handing a Fragment from fragmentProvider to the module's
 * viewLifeCycle(). The Fragment is looked up each time get() runs, so the Lifecycle returned
 * reflects whatever the module reads from that Fragment at that moment, and no Lifecycle is stored
 * between calls.
 */
package com.privevan.common.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ViewLifeCycleFactory implements Factory<Lifecycle> {
  private final FragmentModule module;

  /**
   * Source of the Fragment whose lifecycle is looked up.
   */
  private final Provider<Fragment> fragmentProvider;

  public FragmentModule_ViewLifeCycleFactory(FragmentModule module,
      Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Lifecycle get() {
    return viewLifeCycle(module, fragmentProvider.get());
  }

  public static FragmentModule_ViewLifeCycleFactory create(FragmentModule module,
      Provider<Fragment> fragmentProvider) {
    return new FragmentModule_ViewLifeCycleFactory(module, fragmentProvider);
  }

  /**
   * If viewLifeCycle() returns null, the not-null check throws instead of passing null to
   * consumers.
   */
  public static Lifecycle viewLifeCycle(FragmentModule instance, Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.viewLifeCycle(fragment));
  }
}
