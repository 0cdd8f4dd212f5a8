/*
 * Supplies a SafeLockViewModel by passing the fragment from its provider to SafeLockModule.vm. get
 * resolves the fragment on every call, so any caching comes from the provider that the component
 * wraps around this factory.
 */
package com.privevan.ui.tasks.golddigger.safe.di;

import androidx.fragment.app.Fragment;

import com.privevan.ui.tasks.golddigger.safe.SafeLockViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SafeLockModule_VmFactory implements Factory<SafeLockViewModel> {
  private final SafeLockModule module;

  private final Provider<Fragment> fragmentProvider;

  public SafeLockModule_VmFactory(SafeLockModule module, Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SafeLockViewModel get() {
    return vm(module, fragmentProvider.get());
  }

  public static SafeLockModule_VmFactory create(SafeLockModule module,
      Provider<Fragment> fragmentProvider) {
    return new SafeLockModule_VmFactory(module, fragmentProvider);
  }

  /**
   * A null result from the module method is rejected with a NullPointerException instead of being
   * returned.
   */
  public static SafeLockViewModel vm(SafeLockModule instance, Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.vm(fragment));
  }
}
