/*
 * Fills an ArGameActivity's permissions helper and view model fields. injectMembers takes one
 * value from each stored provider per call, permissions first and then the view model, and passes
 * each to a static setter. Code that already holds the values can call those setters directly.
 */
package com.privevan.ui.tasks.treasure.treasureHunt;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArGameActivity_MembersInjector implements MembersInjector<ArGameActivity> {
  private final Provider<RxPermissions> permissionsProvider;

  private final Provider<ArGameViewModel> vmProvider;

  public ArGameActivity_MembersInjector(Provider<RxPermissions> permissionsProvider,
      Provider<ArGameViewModel> vmProvider) {
    this.permissionsProvider = permissionsProvider;
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ArGameActivity> create(
      Provider<RxPermissions> permissionsProvider, Provider<ArGameViewModel> vmProvider) {
    return new ArGameActivity_MembersInjector(permissionsProvider, vmProvider);
  }

  @Override
  public void injectMembers(ArGameActivity instance) {
    injectPermissions(instance, permissionsProvider.get());
    injectVm(instance, vmProvider.get());
  }

  /**
   * Assigns the field directly, so the activity field must be non-final and reachable from this
   * package.
   */
  public static void injectPermissions(ArGameActivity instance, RxPermissions permissions) {
    instance.permissions = permissions;
  }

  public static void injectVm(ArGameActivity instance, ArGameViewModel vm) {
    instance.vm = vm;
  }
}
