/*
 * Supplies a FilterSettingsViewModel by passing the current FragmentActivity and a
 * FilterSettingsViewModel.Factory to FilterSettingsModule.viewmodel. Each of those inputs is
 * pulled from its Provider on every get. The static create and viewmodel methods let a component
 * build this provider or call the module directly.
 */
package com.privevan.ui.filter.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.filter.FilterSettingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterSettingsModule_ViewmodelFactory implements Factory<FilterSettingsViewModel> {
  private final FilterSettingsModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<FilterSettingsViewModel.Factory> factoryProvider;

  public FilterSettingsModule_ViewmodelFactory(FilterSettingsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<FilterSettingsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FilterSettingsViewModel get() {
    // Both providers are queried on each call; any reuse of the result comes from how this
    // provider is wrapped, as DaggerFilterSettingsComponent wraps it in DoubleCheck.
    return viewmodel(module, activityProvider.get(), factoryProvider.get());
  }

  public static FilterSettingsModule_ViewmodelFactory create(FilterSettingsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<FilterSettingsViewModel.Factory> factoryProvider) {
    return new FilterSettingsModule_ViewmodelFactory(module, activityProvider, factoryProvider);
  }

  public static FilterSettingsViewModel viewmodel(FilterSettingsModule instance,
      FragmentActivity activity, FilterSettingsViewModel.Factory factory) {
    // A null from the module's viewmodel method raises an exception here instead of reaching the
    // activity's field.
    return Preconditions.checkNotNullFromProvides(instance.viewmodel(activity, factory));
  }
}
