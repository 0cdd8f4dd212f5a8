/*
 * Makes a RegistrationViewModel by calling RegistrationModule.vmRegistration with an activity,
 * network status and user repository taken from three providers. get resolves all three on every
 * call and delegates to the static vmRegistration, which a component can also call with values it
 * already holds. Nothing is cached here, so reuse depends on the caller, as with the DoubleCheck
 * wrapper in DaggerRegistrationComponent.
 */
package com.privevan.ui.profile.register.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.profile.register.RegistrationViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RegistrationModule_VmRegistrationFactory implements Factory<RegistrationViewModel> {
  private final RegistrationModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RegistrationModule_VmRegistrationFactory(RegistrationModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // Providers are read left to right, activity, then network status, then user repository, so an
    // exception in one stops the later ones from being asked.
    return vmRegistration(module, activityProvider.get(), networkStatusProvider.get(), userRepositoryProvider.get());
  }

  public static RegistrationModule_VmRegistrationFactory create(RegistrationModule module,
      Provider<FragmentActivity> activityProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RegistrationModule_VmRegistrationFactory(module, activityProvider, networkStatusProvider, userRepositoryProvider);
  }

  public static RegistrationViewModel vmRegistration(RegistrationModule instance,
      FragmentActivity activity, NetworkStatus networkStatus, UserRepository userRepository) {
    // Throws NullPointerException if the module method returns null, so get never yields a null
    // view model.
    return Preconditions.checkNotNullFromProvides(instance.vmRegistration(activity, networkStatus, userRepository));
  }
}
