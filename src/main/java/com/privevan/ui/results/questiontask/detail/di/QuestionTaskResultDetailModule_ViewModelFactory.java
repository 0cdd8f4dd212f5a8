/*
 * Supplies QuestionTaskResultDetailViewModel by calling the detail module's viewModel method with
 * an activity and a view-model factory taken from two providers. Construction goes through create,
 * and the detail component caches the result with DoubleCheck. The static viewModel method
 * performs the same call for callers that already have both arguments.
 */
package com.privevan.ui.results.questiontask.detail.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.questiontask.detail.QuestionTaskResultDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionTaskResultDetailModule_ViewModelFactory implements Factory<QuestionTaskResultDetailViewModel> {
  private final QuestionTaskResultDetailModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<QuestionTaskResultDetailViewModel.Factory> factoryProvider;

  public QuestionTaskResultDetailModule_ViewModelFactory(QuestionTaskResultDetailModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<QuestionTaskResultDetailViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public QuestionTaskResultDetailViewModel get() {
    // Resolves the activity and then the factory on each call; no caching happens inside this
    // class.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static QuestionTaskResultDetailModule_ViewModelFactory create(
      QuestionTaskResultDetailModule module, Provider<FragmentActivity> activityProvider,
      Provider<QuestionTaskResultDetailViewModel.Factory> factoryProvider) {
    return new QuestionTaskResultDetailModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  /**
   * Rejects a null view model from the module with NullPointerException so the activity never
   * receives null.
   */
  public static QuestionTaskResultDetailViewModel viewModel(
      QuestionTaskResultDetailModule instance, FragmentActivity activity,
      QuestionTaskResultDetailViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
