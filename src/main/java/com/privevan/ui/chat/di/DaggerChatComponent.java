/*
 * Wires the chat screen's object graph: the Builder collects the modules and the parent
 * GameComponent, the constructor hands them to initialize(), which builds a chain of Providers,
 * and inject() uses those Providers to fill a ChatFragment. Every Provider except the chat
 * repository one is wrapped in DoubleCheck, so each component instance creates its Fragment,
 * RxPermissions, view model factory and view model at most once and reuses them. The
 * ChatRepository itself comes from GameComponent, so the chat data belongs to the parent graph.
 */
package com.privevan.ui.chat.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.common.di.FragmentPermissionsModule;
import com.privevan.common.di.FragmentPermissionsModule_RxPermissionsFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.chat.ChatFragment;
import com.privevan.ui.chat.ChatFragment_MembersInjector;
import com.privevan.ui.chat.ChatViewModel;
import com.privevan.ui.chat.data.ChatRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChatComponent implements ChatComponent {
  private Provider<Fragment> fragmentProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private Provider<ChatRepository> chatRepositoryProvider;

  private Provider<ChatViewModel.Factory> vmFactoryProvider;

  private Provider<ChatViewModel> vmProvider;

  private DaggerChatComponent(FragmentModule fragmentModuleParam,
      FragmentPermissionsModule fragmentPermissionsModuleParam, ChatModule chatModuleParam,
      GameComponent gameComponentParam) {

    initialize(fragmentModuleParam, fragmentPermissionsModuleParam, chatModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final FragmentPermissionsModule fragmentPermissionsModuleParam,
      final ChatModule chatModuleParam, final GameComponent gameComponentParam) {
    // Order matters: each later Provider captures an earlier field's current value, so assigning
    // these out of order would capture null. For example, rxPermissionsProvider needs
    // fragmentProvider, and vmProvider needs both fragmentProvider and vmFactoryProvider.
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    this.rxPermissionsProvider = DoubleCheck.provider(FragmentPermissionsModule_RxPermissionsFactory.create(fragmentPermissionsModuleParam, fragmentProvider));
    // Not cached itself, but its only consumer is the DoubleCheck-wrapped vmFactoryProvider, so
    // GameComponent.chatRepository() is asked once, when the factory is first built.
    this.chatRepositoryProvider = new ChatRepositoryProvider(gameComponentParam);
    this.vmFactoryProvider = DoubleCheck.provider(ChatModule_VmFactoryFactory.create(chatModuleParam, chatRepositoryProvider));
    this.vmProvider = DoubleCheck.provider(ChatModule_VmFactory.create(chatModuleParam, fragmentProvider, vmFactoryProvider));
  }

  @Override
  public void inject(ChatFragment fragment) {
    injectChatFragment(fragment);
  }

  // Sets rxPermissions before vm; because the Providers are cached, injecting a second fragment
  // with the same component would hand it the same instances built for the first.
  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragment_MembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
    ChatFragment_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  private static final class ChatRepositoryProvider implements Provider<ChatRepository> {
    private final GameComponent gameComponent;

    ChatRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ChatRepository get() {
      // checkNotNullFromComponent turns a null from the parent component into an immediate failure
      // here.
      return Preconditions.checkNotNullFromComponent(gameComponent.chatRepository());
    }
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private FragmentPermissionsModule fragmentPermissionsModule;

    private ChatModule chatModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder fragmentPermissionsModule(
        FragmentPermissionsModule fragmentPermissionsModule) {
      this.fragmentPermissionsModule = Preconditions.checkNotNull(fragmentPermissionsModule);
      return this;
    }

    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * fragmentModule and gameComponent are mandatory, and checkBuilderRequirement throws
     * IllegalStateException if either was never set; the two other modules fall back to fresh
     * default instances. The setters already reject null with checkNotNull, so passing an explicit
     * null fails at that call rather than here.
     */
    public ChatComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      if (fragmentPermissionsModule == null) {
        this.fragmentPermissionsModule = new FragmentPermissionsModule();
      }
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerChatComponent(fragmentModule, fragmentPermissionsModule, chatModule, gameComponent);
    }
  }
}
