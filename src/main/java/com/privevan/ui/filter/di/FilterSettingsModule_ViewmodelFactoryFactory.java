/*
 * Supplies the FilterSettingsViewModel.Factory by asking the held FilterSettingsModule for it on
 * every get, with no other inputs.
 */
package com.privevan.ui.filter.di;

import com.privevan.ui.filter.FilterSettingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterSettingsModule_ViewmodelFactoryFactory implements Factory<FilterSettingsViewModel.Factory> {
  private final FilterSettingsModule module;

  public FilterSettingsModule_ViewmodelFactoryFactory(FilterSettingsModule module) {
    this.module = module;
  }

  @Override
  public FilterSettingsViewModel.Factory get() {
    return viewmodelFactory(module);
  }

  public static FilterSettingsModule_ViewmodelFactoryFactory create(FilterSettingsModule module) {
    return new FilterSettingsModule_ViewmodelFactoryFactory(module);
  }

  public static FilterSettingsViewModel.Factory viewmodelFactory(FilterSettingsModule instance) {
    // Rejects a null factory from the module, so the view-model provider downstream never receives
    // one.
    return Preconditions.checkNotNullFromProvides(instance.viewmodelFactory());
  }
}
