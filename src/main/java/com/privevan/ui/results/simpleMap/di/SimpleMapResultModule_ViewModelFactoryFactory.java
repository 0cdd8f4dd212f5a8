/*
 * Supplies SimpleMapResultViewModel.Factory from the module's viewModelFactory method, which needs
 * no input but the module; get delegates to the static viewModelFactory, which throws
 * NullPointerException on a null result, and any caching is left to whatever wraps this provider.
 */
package com.privevan.ui.results.simpleMap.di;

import com.privevan.ui.results.simpleMap.SimpleMapResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleMapResultModule_ViewModelFactoryFactory implements Factory<SimpleMapResultViewModel.Factory> {
  private final SimpleMapResultModule module;

  public SimpleMapResultModule_ViewModelFactoryFactory(SimpleMapResultModule module) {
    this.module = module;
  }

  @Override
  public SimpleMapResultViewModel.Factory get() {
    return viewModelFactory(module);
  }

  public static SimpleMapResultModule_ViewModelFactoryFactory create(
      SimpleMapResultModule module) {
    return new SimpleMapResultModule_ViewModelFactoryFactory(module);
  }

  public static SimpleMapResultViewModel.Factory viewModelFactory(
      SimpleMapResultModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory());
  }
}
