/*
 * Sets the vm field of a SprinterResultActivity. injectMembers takes one value from the provider
 * on each call and hands it to the static injectVm, which a component can also call directly with
 * a view model it already holds.
 */
package com.privevan.ui.results.sprinter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SprinterResultActivity_MembersInjector implements MembersInjector<SprinterResultActivity> {
  private final Provider<SprinterResultViewModel> vmProvider;

  public SprinterResultActivity_MembersInjector(Provider<SprinterResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<SprinterResultActivity> create(
      Provider<SprinterResultViewModel> vmProvider) {
    return new SprinterResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(SprinterResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(SprinterResultActivity instance, SprinterResultViewModel vm) {
    // This assigns instance.vm directly, so the field in SprinterResultActivity must stay visible
    // to this package for the assignment to compile.
    instance.vm = vm;
  }
}
