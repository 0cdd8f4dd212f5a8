/*
 * Assigns a SafeLockViewModel to a SafeLockFragment's vm field: injectMembers asks the provider
 * for a view model on every call, while the static injectVm lets a component pass one it already
 * holds.
 */
package com.privevan.ui.tasks.golddigger.safe;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafeLockFragment_MembersInjector implements MembersInjector<SafeLockFragment> {
  private final Provider<SafeLockViewModel> vmProvider;

  public SafeLockFragment_MembersInjector(Provider<SafeLockViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<SafeLockFragment> create(Provider<SafeLockViewModel> vmProvider) {
    return new SafeLockFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(SafeLockFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(SafeLockFragment instance, SafeLockViewModel vm) {
    instance.vm = vm;
  }
}
