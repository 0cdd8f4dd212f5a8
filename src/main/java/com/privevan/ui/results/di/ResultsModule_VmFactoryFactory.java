/*
 * Obtains a ResultsViewModel.Factory from the module's vmFactory method, which takes no inputs.
 * Each get calls the module again.
 */
package com.privevan.ui.results.di;

import com.privevan.ui.results.ResultsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultsModule_VmFactoryFactory implements Factory<ResultsViewModel.Factory> {
  private final ResultsModule module;

  public ResultsModule_VmFactoryFactory(ResultsModule module) {
    this.module = module;
  }

  @Override
  public ResultsViewModel.Factory get() {
    return vmFactory(module);
  }

  public static ResultsModule_VmFactoryFactory create(ResultsModule module) {
    return new ResultsModule_VmFactoryFactory(module);
  }

  public static ResultsViewModel.Factory vmFactory(ResultsModule instance) {
    // A null return from the module throws here instead of reaching the view-model factory.
    return Preconditions.checkNotNullFromProvides(instance.vmFactory());
  }
}
