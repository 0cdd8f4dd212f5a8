/*
 * Supplies a LoginViewModel.Factory by fetching a UserRepository from its Provider on each get and
 * passing it to LoginModule.viewModelFactory, so the factory is built around that repository.
 */
package com.privevan.ui.login;

import com.privevan.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginModule_ViewModelFactoryFactory implements Factory<LoginViewModel.Factory> {
  private final LoginModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoginModule_ViewModelFactoryFactory(LoginModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel.Factory get() {
    return viewModelFactory(module, userRepositoryProvider.get());
  }

  public static LoginModule_ViewModelFactoryFactory create(LoginModule module,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoginModule_ViewModelFactoryFactory(module, userRepositoryProvider);
  }

  public static LoginViewModel.Factory viewModelFactory(LoginModule instance,
      UserRepository userRepository) {
    // A null from the module is rejected here. DaggerLoginComponent caches the result, so in that
    // component this runs once.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(userRepository));
  }
}
