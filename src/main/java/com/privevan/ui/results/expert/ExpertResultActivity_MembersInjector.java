/*
 * Sets the vm field of an ExpertResultActivity to a view model. The value comes either from the
 * held provider through injectMembers, or directly from the static injectVm that components call.
 */
package com.privevan.ui.results.expert;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpertResultActivity_MembersInjector implements MembersInjector<ExpertResultActivity> {
  private final Provider<ExpertResultViewModel> vmProvider;

  public ExpertResultActivity_MembersInjector(Provider<ExpertResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ExpertResultActivity> create(
      Provider<ExpertResultViewModel> vmProvider) {
    return new ExpertResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ExpertResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  // Plain field assignment: any earlier value is overwritten, and a null argument is stored as
  // given.
  public static void injectVm(ExpertResultActivity instance, ExpertResultViewModel vm) {
    instance.vm = vm;
  }
}
