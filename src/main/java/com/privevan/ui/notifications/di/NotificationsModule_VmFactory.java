/*
 * Dagger factory that produces the notifications view model by resolving a fragment and a
 * view-model factory from their providers and passing both to the module's vm method.
 */
package com.privevan.ui.notifications.di;

import androidx.fragment.app.Fragment;

import com.privevan.ui.notifications.NotificationsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsModule_VmFactory implements Factory<NotificationsViewModel> {
  private final NotificationsModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<NotificationsViewModel.Factory> factoryProvider;

  public NotificationsModule_VmFactory(NotificationsModule module,
      Provider<Fragment> fragmentProvider,
      Provider<NotificationsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Each call resolves both providers again; results are reused only if the caller wraps this
    // factory in a cache, as the component does.
    return vm(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static NotificationsModule_VmFactory create(NotificationsModule module,
      Provider<Fragment> fragmentProvider,
      Provider<NotificationsViewModel.Factory> factoryProvider) {
    return new NotificationsModule_VmFactory(module, fragmentProvider, factoryProvider);
  }

  /**
   * A null result from the module throws NullPointerException instead of being returned.
   */
  public static NotificationsViewModel vm(NotificationsModule instance, Fragment fragment,
      NotificationsViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.vm(fragment, factory));
  }
}
