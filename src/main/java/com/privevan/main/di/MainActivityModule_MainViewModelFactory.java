/*
 * Produces a MainViewModel by handing the activity and a MainViewModel.Factory, each read from its
 * own provider, to MainActivityModule.mainViewModel. The static create and mainViewModel methods
 * let a caller build this factory or call the module with ready values. A null result from the
 * module is rejected.
 */
package com.privevan.main.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.main.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_MainViewModelFactory implements Factory<MainViewModel> {
  private final MainActivityModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<MainViewModel.Factory> factoryProvider;

  public MainActivityModule_MainViewModelFactory(MainActivityModule module,
      Provider<FragmentActivity> activityProvider, Provider<MainViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The activity is fetched before the factory. Both providers are read on every get(), so one
    // shared view model exists only when this factory is wrapped for caching, as the component
    // does.
    return mainViewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static MainActivityModule_MainViewModelFactory create(MainActivityModule module,
      Provider<FragmentActivity> activityProvider, Provider<MainViewModel.Factory> factoryProvider) {
    return new MainActivityModule_MainViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static MainViewModel mainViewModel(MainActivityModule instance, FragmentActivity activity,
      MainViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.mainViewModel(activity, factory));
  }
}
