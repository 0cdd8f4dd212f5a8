/*
 * Produces the view-model factory by calling the module's vmFactory method with a user repository
 * fetched from its provider at get time; the component caches the result with DoubleCheck.
 */
package com.privevan.ui.login.passwordrecovery;

import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasswordRecoveryModule_VmFactoryFactory implements Factory<PasswordRecoveryViewModel.Factory> {
  private final PasswordRecoveryModule module;

  private final Provider<UserRepository> usersProvider;

  public PasswordRecoveryModule_VmFactoryFactory(PasswordRecoveryModule module,
      Provider<UserRepository> usersProvider) {
    this.module = module;
    this.usersProvider = usersProvider;
  }

  @Override
  public PasswordRecoveryViewModel.Factory get() {
    return vmFactory(module, usersProvider.get());
  }

  public static PasswordRecoveryModule_VmFactoryFactory create(PasswordRecoveryModule module,
      Provider<UserRepository> usersProvider) {
    return new PasswordRecoveryModule_VmFactoryFactory(module, usersProvider);
  }

  public static PasswordRecoveryViewModel.Factory vmFactory(PasswordRecoveryModule instance,
      UserRepository users) {
    // Throws NullPointerException if the module's vmFactory returns null, so the view-model
    // provider that depends on this one never gets a null factory.
    return Preconditions.checkNotNullFromProvides(instance.vmFactory(users));
  }
}
