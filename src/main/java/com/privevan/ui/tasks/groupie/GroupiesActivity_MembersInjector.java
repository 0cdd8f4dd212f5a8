/*
 * Sets a GroupiesActivity's vm and rxPermissions fields from two providers. injectMembers fetches
 * a new value from each provider on every call, the view model first and then the permissions
 * object. The static setters let a component pass values it has already resolved, and they need
 * both fields to be visible within this package.
 */
package com.privevan.ui.tasks.groupie;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupiesActivity_MembersInjector implements MembersInjector<GroupiesActivity> {
  private final Provider<GroupiesViewModel> vmProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  public GroupiesActivity_MembersInjector(Provider<GroupiesViewModel> vmProvider,
      Provider<RxPermissions> rxPermissionsProvider) {
    this.vmProvider = vmProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
  }

  public static MembersInjector<GroupiesActivity> create(Provider<GroupiesViewModel> vmProvider,
      Provider<RxPermissions> rxPermissionsProvider) {
    return new GroupiesActivity_MembersInjector(vmProvider, rxPermissionsProvider);
  }

  @Override
  public void injectMembers(GroupiesActivity instance) {
    injectVm(instance, vmProvider.get());
    injectRxPermissions(instance, rxPermissionsProvider.get());
  }

  /**
   * Writes straight to the field with no null check, so a null argument leaves vm null.
   */
  public static void injectVm(GroupiesActivity instance, GroupiesViewModel vm) {
    instance.vm = vm;
  }

  public static void injectRxPermissions(GroupiesActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }
}
