/*
 * Assigns the vm field of QuestionTaskResultDetailActivity from a view-model provider. The detail
 * component calls the static injectVm directly with its cached view model, while injectMembers
 * asks the provider anew on each call.
 */
package com.privevan.ui.results.questiontask.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionTaskResultDetailActivity_MembersInjector implements MembersInjector<QuestionTaskResultDetailActivity> {
  private final Provider<QuestionTaskResultDetailViewModel> vmProvider;

  public QuestionTaskResultDetailActivity_MembersInjector(
      Provider<QuestionTaskResultDetailViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<QuestionTaskResultDetailActivity> create(
      Provider<QuestionTaskResultDetailViewModel> vmProvider) {
    return new QuestionTaskResultDetailActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(QuestionTaskResultDetailActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  /**
   * Plain field write with no null check; a second call overwrites the earlier view model.
   */
  public static void injectVm(QuestionTaskResultDetailActivity instance,
      QuestionTaskResultDetailViewModel vm) {
    instance.vm = vm;
  }
}
