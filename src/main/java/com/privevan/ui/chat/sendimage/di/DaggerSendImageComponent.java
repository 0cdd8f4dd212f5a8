/*
 * Builds the dependency graph for the send-image screen. The Builder collects an ActivityModule,
 * an optional SendImageModule and a GameComponent. initialize then links the providers so the
 * activity's view model is built from the activity, a chat repository and a keyboard listener.
 * Each factory captures the providers created before it, so initialize must create them in
 * dependency order. The activity, keyboard listener, view model factory and view model are
 * DoubleCheck-wrapped and made once per component, while the chat repository is not cached. inject
 * pushes the single cached view model into a SendImageActivity.
 */
package com.privevan.ui.chat.sendimage.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.KeyboardListener;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.chat.data.ChatRepository;
import com.privevan.ui.chat.sendimage.SendImageActivity;
import com.privevan.ui.chat.sendimage.SendImageActivity_MembersInjector;
import com.privevan.ui.chat.sendimage.SendImageViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSendImageComponent implements SendImageComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<KeyboardListener> keyboardListenerProvider;

  private Provider<ChatRepository> chatRepositoryProvider;

  private Provider<SendImageViewModel.Factory> vmFactoryProvider;

  private Provider<SendImageViewModel> vmProvider;

  private DaggerSendImageComponent(ActivityModule activityModuleParam,
      SendImageModule sendImageModuleParam, GameComponent gameComponentParam) {
    initialize(activityModuleParam, sendImageModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final SendImageModule sendImageModuleParam, final GameComponent gameComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // This provider is not cached, so every get() asks the GameComponent again, and any reuse of
    // the repository depends on that component.
    this.chatRepositoryProvider = new ChatRepositoryProvider(gameComponentParam);
    // keyboardListenerProvider must be assigned here, before the next line captures it. Swapping
    // the two lines would hand a null provider to the view model factory, which would then fail on
    // get().
    this.keyboardListenerProvider = DoubleCheck.provider(SendImageModule_KeyboardListenerFactory.create(sendImageModuleParam, activityProvider));
    this.vmFactoryProvider = DoubleCheck.provider(SendImageModule_VmFactoryFactory.create(sendImageModuleParam, chatRepositoryProvider, keyboardListenerProvider));
    // This reuses activityProvider, so the view model and the keyboard listener receive the same
    // FragmentActivity instance.
    this.vmProvider = DoubleCheck.provider(SendImageModule_VmFactory.create(sendImageModuleParam, activityProvider, vmFactoryProvider));
  }

  @Override
  public void inject(SendImageActivity sendImageActivity) {
    injectSendImageActivity(sendImageActivity);
  }

  private SendImageActivity injectSendImageActivity(SendImageActivity instance) {
    // vmProvider is DoubleCheck-wrapped, so injecting two activities through one component gives
    // both the same view model.
    SendImageActivity_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private SendImageModule sendImageModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder sendImageModule(SendImageModule sendImageModuleParam) {
      this.sendImageModule = Preconditions.checkNotNull(sendImageModuleParam);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponentParam) {
      this.gameComponent = Preconditions.checkNotNull(gameComponentParam);
      return this;
    }

    /**
     * build throws if activityModule or gameComponent was never set, but a missing sendImageModule
     * is replaced with a new default instance.
     */
    public SendImageComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (sendImageModule == null) {
        this.sendImageModule = new SendImageModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerSendImageComponent(activityModule, sendImageModule, gameComponent);
    }
  }

  /**
   * Adapts GameComponent.chatRepository() to a Provider so the view model factory can pull the
   * repository lazily.
   */
  private static class ChatRepositoryProvider implements Provider<ChatRepository> {
    private final GameComponent gameComponent;

    ChatRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ChatRepository get() {
      // A null from the GameComponent is turned into an exception here instead of flowing into the
      // view model factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.chatRepository());
    }
  }
}
