/*
 * Supplies a PlayerFeedbackViewModel by handing the activity and the player view model factory to
 * FeedbackModule.userFeedbackViewModel. get pulls both inputs from their providers on every call,
 * so any reuse depends on the caller wrapping this factory, as the component does.
 */
package com.privevan.ui.feedback.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.user_feedback.PlayerFeedbackViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackModule_UserFeedbackViewModelFactory implements Factory<PlayerFeedbackViewModel> {
  private final FeedbackModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<PlayerFeedbackViewModel.Factory> factoryProvider;

  public FeedbackModule_UserFeedbackViewModelFactory(FeedbackModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<PlayerFeedbackViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PlayerFeedbackViewModel get() {
    return userFeedbackViewModel(module, activityProvider.get(), factoryProvider.get());
  }

  // Stores the providers without calling them; nothing is built until get.
  public static FeedbackModule_UserFeedbackViewModelFactory create(FeedbackModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<PlayerFeedbackViewModel.Factory> factoryProvider) {
    return new FeedbackModule_UserFeedbackViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static PlayerFeedbackViewModel userFeedbackViewModel(FeedbackModule instance,
      FragmentActivity activity, PlayerFeedbackViewModel.Factory factory) {
    // A null return from the module method is turned into a NullPointerException here, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.userFeedbackViewModel(activity, factory));
  }
}
