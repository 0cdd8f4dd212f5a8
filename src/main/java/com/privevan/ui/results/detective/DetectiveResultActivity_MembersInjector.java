/*
 * Sets the vm field of a DetectiveResultActivity. injectMembers pulls a value from the held
 * provider, while the static injectVm lets a component pass in a view model it already holds.
 */
package com.privevan.ui.results.detective;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetectiveResultActivity_MembersInjector implements MembersInjector<DetectiveResultActivity> {
  private final Provider<DetectiveResultViewModel> vmProvider;

  public DetectiveResultActivity_MembersInjector(Provider<DetectiveResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<DetectiveResultActivity> create(
      Provider<DetectiveResultViewModel> vmProvider) {
    return new DetectiveResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(DetectiveResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(DetectiveResultActivity instance, DetectiveResultViewModel vm) {
    // A direct field write, so vm must be reachable from this package, and the value is not
    // null-checked.
    instance.vm = vm;
  }
}
