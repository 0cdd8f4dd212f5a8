/*
 * Sets the vm field of a TrackingSettingsActivity from a Provider<TrackingSettingsViewModel>.
 * injectMembers pulls one value per call and delegates to the static injectVm, which
 * DaggerTrackingSettingsComponent calls directly with its memoized view model.
 */
package com.privevan.location.tracking.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackingSettingsActivity_MembersInjector implements MembersInjector<TrackingSettingsActivity> {
  private final Provider<TrackingSettingsViewModel> vmProvider;

  public TrackingSettingsActivity_MembersInjector(
      Provider<TrackingSettingsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<TrackingSettingsActivity> create(
      Provider<TrackingSettingsViewModel> vmProvider) {
    return new TrackingSettingsActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(TrackingSettingsActivity instance) {
    // Whether repeated injections share a view model depends entirely on the provider given to
    // create.
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(TrackingSettingsActivity instance, TrackingSettingsViewModel vm) {
    instance.vm = vm;
  }
}
