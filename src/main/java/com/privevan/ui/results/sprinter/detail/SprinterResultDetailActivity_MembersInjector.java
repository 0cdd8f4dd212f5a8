/*
 * Sets the vm field of a SprinterResultDetailActivity. injectMembers pulls a view model from the
 * provider and passes it to the static injectVm, which DaggerSprinterResultDetailComponent calls
 * directly instead of going through this instance.
 */
package com.privevan.ui.results.sprinter.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SprinterResultDetailActivity_MembersInjector implements MembersInjector<SprinterResultDetailActivity> {
  private final Provider<SprinterResultDetailViewModel> vmProvider;

  public SprinterResultDetailActivity_MembersInjector(
      Provider<SprinterResultDetailViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<SprinterResultDetailActivity> create(
      Provider<SprinterResultDetailViewModel> vmProvider) {
    return new SprinterResultDetailActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(SprinterResultDetailActivity instance) {
    // Each call asks the provider again, so whether activities get a fresh view model or a shared
    // one depends on the provider given to the constructor.
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(SprinterResultDetailActivity instance,
      SprinterResultDetailViewModel vm) {
    instance.vm = vm;
  }
}
