/*
 * Sets the vm field of an ExpertResultFragment. The value comes either from the held provider
 * through injectMembers, or from the argument to the static injectVm, which
 * DaggerExpertResultFragmentComponent calls directly.
 */
package com.privevan.ui.results.expert.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpertResultFragment_MembersInjector implements MembersInjector<ExpertResultFragment> {
  private final Provider<ExpertResultFragmentViewModel> vmProvider;

  public ExpertResultFragment_MembersInjector(
      Provider<ExpertResultFragmentViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ExpertResultFragment> create(
      Provider<ExpertResultFragmentViewModel> vmProvider) {
    return new ExpertResultFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ExpertResultFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  // Overwrites any earlier value with the argument as given, null included.
  public static void injectVm(ExpertResultFragment instance, ExpertResultFragmentViewModel vm) {
    instance.vm = vm;
  }
}
