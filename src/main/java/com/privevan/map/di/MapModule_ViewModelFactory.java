/*
 * Produces a MapViewModel by passing a Fragment and a MapViewModel.Factory, each read from its
 * provider, to MapModule.viewModel. Nothing is cached here; every get resolves both providers and
 * calls the module again.
 */
package com.privevan.map.di;

import androidx.fragment.app.Fragment;

import com.privevan.map.MapViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ViewModelFactory implements Factory<MapViewModel> {
  private final MapModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<MapViewModel.Factory> factoryProvider;

  public MapModule_ViewModelFactory(MapModule module, Provider<Fragment> fragmentProvider,
      Provider<MapViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MapViewModel get() {
    // The fragment provider is read before the factory provider, following Java's left-to-right
    // argument evaluation.
    return viewModel(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static MapModule_ViewModelFactory create(MapModule module,
      Provider<Fragment> fragmentProvider, Provider<MapViewModel.Factory> factoryProvider) {
    return new MapModule_ViewModelFactory(module, fragmentProvider, factoryProvider);
  }

  public static MapViewModel viewModel(MapModule instance, Fragment fragment,
      MapViewModel.Factory factory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(fragment, factory));
  }
}
