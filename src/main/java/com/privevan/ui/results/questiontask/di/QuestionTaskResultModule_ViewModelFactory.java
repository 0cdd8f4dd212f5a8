/*
 * Supplies a QuestionTaskResultViewModel by calling the module's viewModel method with an activity
 * and a view-model factory. An instance holds providers and resolves them on each get, while the
 * static viewModel method accepts ready values; both routes reject a null result from the module.
 */
package com.privevan.ui.results.questiontask.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.questiontask.QuestionTaskResultViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuestionTaskResultModule_ViewModelFactory implements Factory<QuestionTaskResultViewModel> {
  private final QuestionTaskResultModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<QuestionTaskResultViewModel.Factory> factoryProvider;

  public QuestionTaskResultModule_ViewModelFactory(QuestionTaskResultModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<QuestionTaskResultViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public QuestionTaskResultViewModel get() {
    // Both providers are resolved again on every call, so any reuse depends on the providers
    // passed in. The result component wraps this factory in DoubleCheck, so there it runs once.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static QuestionTaskResultModule_ViewModelFactory create(
      QuestionTaskResultModule module, Provider<FragmentActivity> activityProvider,
      Provider<QuestionTaskResultViewModel.Factory> factoryProvider) {
    // Only stores the arguments; nothing is resolved until get is called, which lets the component
    // build the chain before any value exists.
    return new QuestionTaskResultModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static QuestionTaskResultViewModel viewModel(QuestionTaskResultModule instance,
      FragmentActivity activity, QuestionTaskResultViewModel.Factory factory) {
    // Fails immediately if the module's viewModel method returns null, so a caller never receives
    // a null view model.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
