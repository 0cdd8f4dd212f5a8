/*
 * Supplies a UsernameViewModel by reading a fragment, network status and user repository from
 * three providers and passing them, with the module, to the module's vmUsername method. Each get
 * reads all three providers and calls the module again, so any caching has to come from the
 * providers or a wrapper around this factory. A null result from the module is rejected with
 * NullPointerException rather than returned.
 */
package com.privevan.ui.profile.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.profile.username.UsernameViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileFragmentsModule_VmUsernameFactory implements Factory<UsernameViewModel> {
  private final ProfileFragmentsModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProfileFragmentsModule_VmUsernameFactory(ProfileFragmentsModule module,
      Provider<Fragment> fragmentProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UsernameViewModel get() {
    // Arguments are evaluated left to right, so the fragment is requested first and an exception
    // in one provider stops the later ones from being asked.
    return vmUsername(module, fragmentProvider.get(), networkStatusProvider.get(), userRepositoryProvider.get());
  }

  public static ProfileFragmentsModule_VmUsernameFactory create(ProfileFragmentsModule module,
      Provider<Fragment> fragmentProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProfileFragmentsModule_VmUsernameFactory(module, fragmentProvider, networkStatusProvider, userRepositoryProvider);
  }

  /**
   * Works without a factory instance: given the module and ready dependencies it calls the module
   * directly and applies the same null check.
   */
  public static UsernameViewModel vmUsername(ProfileFragmentsModule instance, Fragment fragment,
      NetworkStatus networkStatus, UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides(instance.vmUsername(fragment, networkStatus, userRepository));
  }
}
