/*
 * Sets the vm field of a ResultsFragment: injectMembers takes one ResultsViewModel from the
 * provider per call and passes it to the static injectVm, which a component can also call
 * directly.
 */
package com.privevan.ui.results;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResultsFragment_MembersInjector implements MembersInjector<ResultsFragment> {
  private final Provider<ResultsViewModel> vmProvider;

  public ResultsFragment_MembersInjector(Provider<ResultsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ResultsFragment> create(Provider<ResultsViewModel> vmProvider) {
    return new ResultsFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ResultsFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  // The assignment is direct, so vm must not be private in ResultsFragment, and any value passed,
  // null included, is stored unchecked.
  public static void injectVm(ResultsFragment instance, ResultsViewModel vm) {
    instance.vm = vm;
  }
}
