/*
 * Fills the two injected fields of a FilterSettingsActivity, its view model and its Settings.
 * There are two ways to do this: injectMembers pulls one value from each held Provider, while the
 * static injectVm and injectSettings helpers let a component pass values it has already resolved.
 */
package com.privevan.ui.filter;

import com.privevan.api.events.struct.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterSettingsActivity_MembersInjector implements MembersInjector<FilterSettingsActivity> {
  private final Provider<FilterSettingsViewModel> vmProvider;

  private final Provider<Settings> settingsProvider;

  public FilterSettingsActivity_MembersInjector(Provider<FilterSettingsViewModel> vmProvider,
      Provider<Settings> settingsProvider) {
    this.vmProvider = vmProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<FilterSettingsActivity> create(
      Provider<FilterSettingsViewModel> vmProvider, Provider<Settings> settingsProvider) {
    return new FilterSettingsActivity_MembersInjector(vmProvider, settingsProvider);
  }

  @Override
  public void injectMembers(FilterSettingsActivity instance) {
    // The view model is assigned before the settings, and each field gets its own get call on its
    // Provider per injection.
    injectVm(instance, vmProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectVm(FilterSettingsActivity instance, FilterSettingsViewModel vm) {
    instance.vm = vm;
  }

  public static void injectSettings(FilterSettingsActivity instance, Settings settings) {
    instance.settings = settings;
  }
}
