/*
 * Sets the vm field of a DetectiveMapResultActivity. injectMembers takes a fresh value from the
 * held provider, while the static injectVm takes a value that a component has already resolved.
 */
package com.privevan.ui.results.detective;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetectiveMapResultActivity_MembersInjector implements MembersInjector<DetectiveMapResultActivity> {
  private final Provider<DetectiveResultViewModel> vmProvider;

  public DetectiveMapResultActivity_MembersInjector(Provider<DetectiveResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<DetectiveMapResultActivity> create(
      Provider<DetectiveResultViewModel> vmProvider) {
    return new DetectiveMapResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(DetectiveMapResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(DetectiveMapResultActivity instance, DetectiveResultViewModel vm) {
    // Writes the field directly, so vm cannot be private, and no null check is made here.
    instance.vm = vm;
  }
}
