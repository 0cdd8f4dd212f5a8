/*
 * Dagger factory that makes the player info view model from an activity, a network status and a
 * user repository, each resolved from its provider and passed to the module's vmPlayerInfo method.
 * The component wraps this factory in a cache, so its get runs once per component.
 */
package com.privevan.ui.player.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.player.PlayerInfoViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerInfoModule_VmPlayerInfoFactory implements Factory<PlayerInfoViewModel> {
  private final PlayerInfoModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Stores the providers without resolving them, so creating this factory triggers no lookups.
   */
  public PlayerInfoModule_VmPlayerInfoFactory(PlayerInfoModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PlayerInfoViewModel get() {
    // Resolves the three providers left to right on every call, in the order of vmPlayerInfo's
    // parameters.
    return vmPlayerInfo(module, activityProvider.get(), networkStatusProvider.get(), userRepositoryProvider.get());
  }

  public static PlayerInfoModule_VmPlayerInfoFactory create(PlayerInfoModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PlayerInfoModule_VmPlayerInfoFactory(module, activityProvider, networkStatusProvider, userRepositoryProvider);
  }

  /**
   * Lets callers that already hold the dependencies skip the providers; a null result from the
   * module throws NullPointerException.
   */
  public static PlayerInfoViewModel vmPlayerInfo(PlayerInfoModule instance,
      FragmentActivity activity, NetworkStatus networkStatus, UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides(instance.vmPlayerInfo(activity, networkStatus, userRepository));
  }
}
