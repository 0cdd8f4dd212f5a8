/*
 * Sets the vm field of a ProfileFragment: injectMembers takes one ProfileViewModel from the
 * provider per call and passes it to the static injectVm, which a component can also call with its
 * own instance.
 */
package com.privevan.ui.profile.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileViewModel> vmProvider;

  public ProfileFragment_MembersInjector(Provider<ProfileViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<ProfileViewModel> vmProvider) {
    return new ProfileFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  // The assignment is direct, so vm must not be private in ProfileFragment, and any value passed,
  // null included, is stored without a check.
  public static void injectVm(ProfileFragment instance, ProfileViewModel vm) {
    instance.vm = vm;
  }
}
