/*
 * Produces the MainViewModel used on the speeding screen by asking the speeding module to build it
 * from the activity and a MainViewModel.Factory. get resolves both providers, then calls the
 * static mainViewModel, which forwards to the module and rejects a null result.
 */
package com.privevan.ui.speeding.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.main.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpeedingModule_MainViewModelFactory implements Factory<MainViewModel> {
  private final SpeedingModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<MainViewModel.Factory> factoryProvider;

  public SpeedingModule_MainViewModelFactory(SpeedingModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<MainViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The activity is fetched before the factory; in the speeding component both providers are
    // single-instance, so repeated calls see the same pair.
    return mainViewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static SpeedingModule_MainViewModelFactory create(SpeedingModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<MainViewModel.Factory> factoryProvider) {
    return new SpeedingModule_MainViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static MainViewModel mainViewModel(SpeedingModule instance, FragmentActivity activity,
      MainViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.mainViewModel(activity, factory));
  }
}
