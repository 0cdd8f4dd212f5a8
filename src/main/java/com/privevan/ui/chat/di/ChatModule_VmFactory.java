/*
 * Creates the chat screen's ChatViewModel for Dagger from ChatModule, the host Fragment and a
 * ChatViewModel.Factory, each taken from its Provider on every get(). The static vm() makes the
 * actual module call and throws if the module returns null, so a missing view model fails at
 * injection time rather than later in the fragment.
 */
package com.privevan.ui.chat.di;

import androidx.fragment.app.Fragment;

import com.privevan.ui.chat.ChatViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatModule_VmFactory implements Factory<ChatViewModel> {
  private final ChatModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<ChatViewModel.Factory> factoryProvider;

  public ChatModule_VmFactory(ChatModule module, Provider<Fragment> fragmentProvider,
      Provider<ChatViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChatViewModel get() {
    // The Fragment is resolved before the factory; how often either is rebuilt depends on the
    // scoping of the Providers passed in.
    return vm(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static ChatModule_VmFactory create(ChatModule module,
      Provider<Fragment> fragmentProvider, Provider<ChatViewModel.Factory> factoryProvider) {
    return new ChatModule_VmFactory(module, fragmentProvider, factoryProvider);
  }

  public static ChatViewModel vm(ChatModule instance, Fragment fragment, ChatViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.vm(fragment, factory));
  }
}
