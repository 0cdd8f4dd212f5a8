/*
 * Fills two fields of a SpeedingActivity, its own view model and a MainViewModel. injectMembers
 * resolves and assigns them in that order, with one provider call each. The static setters let a
 * component assign values it resolved itself, as DaggerSpeedingComponent does.
 */
package com.privevan.ui.speeding;

import com.privevan.main.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedingActivity_MembersInjector implements MembersInjector<SpeedingActivity> {
  private final Provider<SpeedingViewModel> vmProvider;

  private final Provider<MainViewModel> vmMainProvider;

  public SpeedingActivity_MembersInjector(Provider<SpeedingViewModel> vmProvider,
      Provider<MainViewModel> vmMainProvider) {
    this.vmProvider = vmProvider;
    this.vmMainProvider = vmMainProvider;
  }

  public static MembersInjector<SpeedingActivity> create(Provider<SpeedingViewModel> vmProvider,
      Provider<MainViewModel> vmMainProvider) {
    return new SpeedingActivity_MembersInjector(vmProvider, vmMainProvider);
  }

  @Override
  public void injectMembers(SpeedingActivity instance) {
    injectVm(instance, vmProvider.get());
    injectVmMain(instance, vmMainProvider.get());
  }

  public static void injectVm(SpeedingActivity instance, SpeedingViewModel vm) {
    instance.vm = vm;
  }

  /**
   * Writes the field directly, so vmMain must be visible from this package; no null check is made.
   */
  public static void injectVmMain(SpeedingActivity instance, MainViewModel vmMain) {
    instance.vmMain = vmMain;
  }
}
