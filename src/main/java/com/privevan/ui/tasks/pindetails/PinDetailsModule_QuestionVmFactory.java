/*
 * Produces a QuestionViewModel on demand from PinDetailsModule.questionVm, passing it a
 * FragmentActivity and a QuestionViewModel.Factory read from their providers each time get() runs.
 */
package com.privevan.ui.tasks.pindetails;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinDetailsModule_QuestionVmFactory implements Factory<QuestionViewModel> {
  private final PinDetailsModule module;

  private final Provider<FragmentActivity> fragmentActivityProvider;

  private final Provider<QuestionViewModel.Factory> factoryProvider;

  public PinDetailsModule_QuestionVmFactory(PinDetailsModule module,
      Provider<FragmentActivity> fragmentActivityProvider,
      Provider<QuestionViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentActivityProvider = fragmentActivityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public QuestionViewModel get() {
    // The activity provider is read before the factory provider, and both are requested again on
    // each call, so the module receives whatever each provider yields at that moment.
    return questionVm(module, fragmentActivityProvider.get(), factoryProvider.get());
  }

  public static PinDetailsModule_QuestionVmFactory create(PinDetailsModule module,
      Provider<FragmentActivity> fragmentActivityProvider,
      Provider<QuestionViewModel.Factory> factoryProvider) {
    return new PinDetailsModule_QuestionVmFactory(module, fragmentActivityProvider, factoryProvider);
  }

  public static QuestionViewModel questionVm(PinDetailsModule instance,
      FragmentActivity fragmentActivity, QuestionViewModel.Factory factory) {
    // A null from questionVm becomes a NullPointerException here rather than a null view model
    // handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.questionVm(fragmentActivity, factory));
  }
}
