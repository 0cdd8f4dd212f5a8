/*
 * Produces the SendImageViewModel by passing the current activity and a SendImageViewModel.Factory
 * to SendImageModule.vm. The static vm method is the actual construction path. get() only resolves
 * both providers, activity first and then factory, and forwards them. This class keeps no result
 * between calls.
 */
package com.privevan.ui.chat.sendimage.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.chat.sendimage.SendImageViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SendImageModule_VmFactory implements Factory<SendImageViewModel> {
  private final SendImageModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<SendImageViewModel.Factory> factoryProvider;

  public SendImageModule_VmFactory(SendImageModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SendImageViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SendImageViewModel get() {
    // Resolving factoryProvider can in turn build the chat repository and the keyboard listener,
    // so the first call may do most of the graph's work.
    return vm(module, activityProvider.get(), factoryProvider.get());
  }

  public static SendImageModule_VmFactory create(SendImageModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<SendImageViewModel.Factory> factoryProvider) {
    return new SendImageModule_VmFactory(module, activityProvider, factoryProvider);
  }

  public static SendImageViewModel vm(SendImageModule instance, FragmentActivity activity,
      SendImageViewModel.Factory factory) {
    // A null view model from the module method is rejected with an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, factory));
  }
}
