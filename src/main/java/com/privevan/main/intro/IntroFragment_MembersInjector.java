/*
 * Sets the view model on an IntroFragment. injectMembers takes a value from the provider on each
 * call and hands it to injectVm, which writes the fragment's vm field directly.
 */
package com.privevan.main.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class IntroFragment_MembersInjector implements MembersInjector<IntroFragment> {
  private final Provider<IntroViewModel> vmProvider;

  public IntroFragment_MembersInjector(Provider<IntroViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  // Only wraps the provider; nothing is fetched until injectMembers runs.
  public static MembersInjector<IntroFragment> create(Provider<IntroViewModel> vmProvider) {
    return new IntroFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(IntroFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(IntroFragment instance, IntroViewModel vm) {
    instance.vm = vm;
  }
}
