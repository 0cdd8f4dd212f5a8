/*
 * Builds the SendImageViewModel.Factory from a ChatRepository and a KeyboardListener through
 * SendImageModule.vmFactory. get() resolves the chat provider before the keyboard provider and
 * then defers to the static vmFactory, which makes the module call and null check. The component
 * obtains this class through create and caches its output.
 */
package com.privevan.ui.chat.sendimage.di;

import com.privevan.common.KeyboardListener;
import com.privevan.ui.chat.data.ChatRepository;
import com.privevan.ui.chat.sendimage.SendImageViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SendImageModule_VmFactoryFactory implements Factory<SendImageViewModel.Factory> {
  private final SendImageModule module;

  private final Provider<ChatRepository> chatProvider;

  private final Provider<KeyboardListener> keyboardProvider;

  public SendImageModule_VmFactoryFactory(SendImageModule module,
      Provider<ChatRepository> chatProvider, Provider<KeyboardListener> keyboardProvider) {
    this.module = module;
    this.chatProvider = chatProvider;
    this.keyboardProvider = keyboardProvider;
  }

  @Override
  public SendImageViewModel.Factory get() {
    // Each call fetches fresh values from both providers. In the component's wiring, the chat
    // repository comes straight from GameComponent while the keyboard listener is cached.
    return vmFactory(module, chatProvider.get(), keyboardProvider.get());
  }

  public static SendImageModule_VmFactoryFactory create(SendImageModule module,
      Provider<ChatRepository> chatProvider, Provider<KeyboardListener> keyboardProvider) {
    return new SendImageModule_VmFactoryFactory(module, chatProvider, keyboardProvider);
  }

  public static SendImageViewModel.Factory vmFactory(SendImageModule instance,
      ChatRepository chat, KeyboardListener keyboard) {
    // A null factory returned by the module becomes an exception here instead of reaching the view
    // model provider.
    return Preconditions.checkNotNullFromProvides(instance.vmFactory(chat, keyboard));
  }
}
