/*
 * Sets the view model field of a TesterFeedbackActivity: injectMembers asks the provider for a
 * fresh value on each call and passes it to injectVm.
 */
package com.privevan.ui.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TesterFeedbackActivity_MembersInjector implements MembersInjector<TesterFeedbackActivity> {
  private final Provider<TesterFeedbackViewModel> vmProvider;

  public TesterFeedbackActivity_MembersInjector(Provider<TesterFeedbackViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<TesterFeedbackActivity> create(
      Provider<TesterFeedbackViewModel> vmProvider) {
    return new TesterFeedbackActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(TesterFeedbackActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(TesterFeedbackActivity instance, TesterFeedbackViewModel vm) {
    // This writes the field directly, so it compiles only while vm stays visible to this package;
    // making the field private breaks injection.
    instance.vm = vm;
  }
}
