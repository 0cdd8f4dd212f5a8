/*
 * Turns a ChatRepository into a ChatViewModel.Factory via ChatModule, which ChatModule_VmFactory
 * later uses to create the view model. get() resolves the repository, then the static vmFactory()
 * calls the module and rejects a null factory.
 */
package com.privevan.ui.chat.di;

import com.privevan.ui.chat.ChatViewModel;
import com.privevan.ui.chat.data.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatModule_VmFactoryFactory implements Factory<ChatViewModel.Factory> {
  private final ChatModule module;

  private final Provider<ChatRepository> chatProvider;

  public ChatModule_VmFactoryFactory(ChatModule module, Provider<ChatRepository> chatProvider) {
    this.module = module;
    this.chatProvider = chatProvider;
  }

  @Override
  public ChatViewModel.Factory get() {
    // A fresh repository lookup and module call happen per get(); DaggerChatComponent wraps this
    // factory in DoubleCheck so there it runs only once.
    return vmFactory(module, chatProvider.get());
  }

  public static ChatModule_VmFactoryFactory create(ChatModule module,
      Provider<ChatRepository> chatProvider) {
    return new ChatModule_VmFactoryFactory(module, chatProvider);
  }

  public static ChatViewModel.Factory vmFactory(ChatModule instance, ChatRepository chat) {
    return Preconditions.checkNotNullFromProvides(instance.vmFactory(chat));
  }
}
