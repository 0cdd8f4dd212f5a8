/*
 * Fills the injectable fields of a ChatFragment: injectMembers() pulls an RxPermissions and a
 * ChatViewModel from their Providers and writes them straight into the fragment's rxPermissions
 * and vm fields, in that order. The static inject methods let a component set each field without
 * building this injector.
 */
package com.privevan.ui.chat;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<ChatViewModel> vmProvider;

  public ChatFragment_MembersInjector(Provider<RxPermissions> rxPermissionsProvider,
      Provider<ChatViewModel> vmProvider) {
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<RxPermissions> rxPermissionsProvider, Provider<ChatViewModel> vmProvider) {
    return new ChatFragment_MembersInjector(rxPermissionsProvider, vmProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    injectRxPermissions(instance, rxPermissionsProvider.get());
    injectVm(instance, vmProvider.get());
  }

  /**
   * Plain field assignment, so the field must be visible from this package and no null check is
   * made.
   */
  public static void injectRxPermissions(ChatFragment instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectVm(ChatFragment instance, ChatViewModel vm) {
    instance.vm = vm;
  }
}
