/*
 * Sets a PlayerFeedbackActivity's vm field to the value from the stored provider, asking the
 * provider once each time injectMembers runs.
 */
package com.privevan.ui.user_feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerFeedbackActivity_MembersInjector implements MembersInjector<PlayerFeedbackActivity> {
  private final Provider<PlayerFeedbackViewModel> vmProvider;

  public PlayerFeedbackActivity_MembersInjector(Provider<PlayerFeedbackViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<PlayerFeedbackActivity> create(
      Provider<PlayerFeedbackViewModel> vmProvider) {
    return new PlayerFeedbackActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(PlayerFeedbackActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  // Plain field assignment with no checks, usable on its own when the view model is already built.
  // A null vm is stored as given.
  public static void injectVm(PlayerFeedbackActivity instance, PlayerFeedbackViewModel vm) {
    instance.vm = vm;
  }
}
