/*
 * Supplies the ResultRouteViewModel.Factory by handing a MapRepository to the module's
 * viewModelFactory method. get resolves the repository on each call, and the static method
 * performs the call and rejects a null factory.
 */
package com.privevan.ui.results.route.di;

import com.privevan.map.MapRepository;
import com.privevan.ui.results.route.ResultRouteViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResultRouteModule_ViewModelFactoryFactory implements Factory<ResultRouteViewModel.Factory> {
  private final ResultRouteModule module;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ResultRouteModule_ViewModelFactoryFactory(ResultRouteModule module,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public ResultRouteViewModel.Factory get() {
    // The repository is fetched per call; under the route component's DoubleCheck, this happens
    // once per component.
    return viewModelFactory(module, mapRepositoryProvider.get());
  }

  public static ResultRouteModule_ViewModelFactoryFactory create(ResultRouteModule module,
      Provider<MapRepository> mapRepositoryProvider) {
    // Captures the module and provider only; the repository is first requested on get.
    return new ResultRouteModule_ViewModelFactoryFactory(module, mapRepositoryProvider);
  }

  public static ResultRouteViewModel.Factory viewModelFactory(ResultRouteModule instance,
      MapRepository mapRepository) {
    // A null factory from the module fails here, before the view-model step can use it.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(mapRepository));
  }
}
