/*
 * Supplies a ResultRouteViewModel by calling the module's viewModel method with an activity and a
 * ResultRouteViewModel.Factory. get resolves both providers each time and delegates to the static
 * method, which callers can also use directly with ready values; a null result from the module is
 * rejected.
 */
package com.privevan.ui.results.route.di;

import androidx.fragment.app.FragmentActivity;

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
public final class ResultRouteModule_ViewModelFactory implements Factory<ResultRouteViewModel> {
  private final ResultRouteModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ResultRouteViewModel.Factory> factoryProvider;

  public ResultRouteModule_ViewModelFactory(ResultRouteModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ResultRouteViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ResultRouteViewModel get() {
    // No caching here: each get resolves both providers and asks the module again. The route
    // component adds reuse by wrapping this in DoubleCheck.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static ResultRouteModule_ViewModelFactory create(ResultRouteModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ResultRouteViewModel.Factory> factoryProvider) {
    // Stores the providers without resolving them, so the component can assemble the chain before
    // the activity or factory is needed.
    return new ResultRouteModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static ResultRouteViewModel viewModel(ResultRouteModule instance, FragmentActivity activity,
      ResultRouteViewModel.Factory factory) {
    // Throws if the module's viewModel method returns null, keeping null out of the activity's vm
    // field.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
