/*
 * Supplies a LoginViewModel by passing the activity and a LoginViewModel.Factory to
 * LoginModule.viewModel, fetching each from its Provider on every get. The static create and
 * viewModel methods let a component build this provider or call the module directly.
 */
package com.privevan.ui.login;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginModule_ViewModelFactory implements Factory<LoginViewModel> {
  private final LoginModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<LoginViewModel.Factory> factoryProvider;

  public LoginModule_ViewModelFactory(LoginModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<LoginViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static LoginModule_ViewModelFactory create(LoginModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<LoginViewModel.Factory> factoryProvider) {
    return new LoginModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static LoginViewModel viewModel(LoginModule instance, FragmentActivity activity,
      LoginViewModel.Factory factory) {
    // A null returned by the module throws here, so this path never sets the login activities' vm
    // fields to null.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
