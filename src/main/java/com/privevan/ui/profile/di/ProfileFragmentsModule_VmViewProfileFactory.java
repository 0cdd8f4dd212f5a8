/*
 * Supplies a ProfileViewModel by reading a fragment, network status, upload service and user
 * repository from four providers and passing them, with the module, to the module's vmViewProfile
 * method. Each get reads all four providers and calls the module again, so any caching has to come
 * from the providers or a wrapper around this factory. A null result from the module is rejected
 * with NullPointerException rather than returned.
 */
package com.privevan.ui.profile.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.profile.profile.ProfileViewModel;
import com.privevan.upload.data.api.UploadApi;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileFragmentsModule_VmViewProfileFactory implements Factory<ProfileViewModel> {
  private final ProfileFragmentsModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  /**
   * Holds the upload service provider; it sits fourth in every parameter list, before the user
   * repository, and callers of create must pass the two in that order.
   */
  private final Provider<UploadApi> uploadsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProfileFragmentsModule_VmViewProfileFactory(ProfileFragmentsModule module,
      Provider<Fragment> fragmentProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<UploadApi> uploadsProvider, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.uploadsProvider = uploadsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Arguments are evaluated left to right, so the fragment is requested first and an exception
    // in one provider stops the later ones from being asked.
    return vmViewProfile(module, fragmentProvider.get(), networkStatusProvider.get(), uploadsProvider.get(), userRepositoryProvider.get());
  }

  public static ProfileFragmentsModule_VmViewProfileFactory create(ProfileFragmentsModule module,
      Provider<Fragment> fragmentProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<UploadApi> uploadsProvider, Provider<UserRepository> userRepositoryProvider) {
    return new ProfileFragmentsModule_VmViewProfileFactory(module, fragmentProvider, networkStatusProvider, uploadsProvider, userRepositoryProvider);
  }

  /**
   * Works without a factory instance: given the module and ready dependencies it calls the module
   * directly and applies the same null check.
   */
  public static ProfileViewModel vmViewProfile(ProfileFragmentsModule instance, Fragment fragment,
      NetworkStatus networkStatus, UploadApi uploads, UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides(instance.vmViewProfile(fragment, networkStatus, uploads, userRepository));
  }
}
