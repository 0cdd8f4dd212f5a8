/*
 * Sets the vm field of a MainActivity to a MainViewModel taken from a Provider, asking the
 * provider again on each injectMembers call.
 */
package com.privevan.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainViewModel> vmProvider;

  public MainActivity_MembersInjector(Provider<MainViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainViewModel> vmProvider) {
    return new MainActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  /**
   * Static so a component can assign a view model it already holds without building an injector
   * instance.
   */
  public static void injectVm(MainActivity instance, MainViewModel vm) {
    instance.vm = vm;
  }
}
