/*
 * Produces the TesterFeedbackViewModel by giving the activity and the tester view model factory to
 * FeedbackModule.viewModel. get reads both providers each time it is called; the component wraps
 * this factory so the view model is made once per component.
 */
package com.privevan.ui.feedback.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.feedback.TesterFeedbackViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackModule_ViewModelFactory implements Factory<TesterFeedbackViewModel> {
  private final FeedbackModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<TesterFeedbackViewModel.Factory> factoryProvider;

  public FeedbackModule_ViewModelFactory(FeedbackModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<TesterFeedbackViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TesterFeedbackViewModel get() {
    // The activity is resolved before the factory, so a failure getting the activity stops the
    // factory from being requested.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static FeedbackModule_ViewModelFactory create(FeedbackModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<TesterFeedbackViewModel.Factory> factoryProvider) {
    return new FeedbackModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static TesterFeedbackViewModel viewModel(FeedbackModule instance,
      FragmentActivity activity, TesterFeedbackViewModel.Factory factory) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
