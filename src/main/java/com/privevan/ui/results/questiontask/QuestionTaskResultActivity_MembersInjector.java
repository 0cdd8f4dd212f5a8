/*
 * Assigns the vm field of QuestionTaskResultActivity from a view-model provider. injectMembers
 * asks the provider for a value on every call, so whether activities share one view model depends
 * on how that provider caches.
 */
package com.privevan.ui.results.questiontask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionTaskResultActivity_MembersInjector implements MembersInjector<QuestionTaskResultActivity> {
  private final Provider<QuestionTaskResultViewModel> vmProvider;

  public QuestionTaskResultActivity_MembersInjector(
      Provider<QuestionTaskResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<QuestionTaskResultActivity> create(
      Provider<QuestionTaskResultViewModel> vmProvider) {
    return new QuestionTaskResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(QuestionTaskResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  /**
   * Writes the field directly with no null check, replacing any value already there; the field
   * must be reachable from this package.
   */
  public static void injectVm(QuestionTaskResultActivity instance, QuestionTaskResultViewModel vm) {
    instance.vm = vm;
  }
}
