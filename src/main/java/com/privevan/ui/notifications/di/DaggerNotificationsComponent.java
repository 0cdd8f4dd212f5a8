/*
 * Wires the notifications screen with Dagger: the builder collects a FragmentModule, an optional
 * NotificationsModule and a GameComponent, and the component turns them into a chain of providers.
 * Nothing is created at build time; the first inject call pulls the view model, which pulls the
 * fragment and a view-model factory, which in turn pulls the event and notification repositories
 * from the GameComponent. The fragment, factory and view model providers are cached, so one
 * component hands the same instances to every fragment it injects.
 */
package com.privevan.ui.notifications.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.notifications.NotificationsFragment;
import com.privevan.ui.notifications.NotificationsFragment_MembersInjector;
import com.privevan.ui.notifications.NotificationsViewModel;
import com.privevan.ui.notifications.data.NotificationRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNotificationsComponent implements NotificationsComponent {
  /**
   * Cached by DoubleCheck, so the module's fragment is looked up once per component.
   */
  private Provider<Fragment> fragmentProvider;

  private Provider<EventRepository> eventRepositoryProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<NotificationsViewModel.Factory> vmFactoryProvider;

  private Provider<NotificationsViewModel> vmProvider;

  private DaggerNotificationsComponent(FragmentModule fragmentModuleParam,
      NotificationsModule notificationsModuleParam, GameComponent gameComponentParam) {

    initialize(fragmentModuleParam, notificationsModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final NotificationsModule notificationsModuleParam, final GameComponent gameComponentParam) {
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    this.eventRepositoryProvider = new EventRepositoryProvider(gameComponentParam);
    this.notificationRepositoryProvider = new NotificationRepositoryProvider(gameComponentParam);
    // Must come after the two repository providers, which it captures. The factory is cached, so
    // the uncached repository providers are asked only once through this path.
    this.vmFactoryProvider = DoubleCheck.provider(NotificationsModule_VmFactoryFactory.create(notificationsModuleParam, eventRepositoryProvider, notificationRepositoryProvider));
    // Also cached, so a second inject call on the same component gets the view model made by the
    // first one.
    this.vmProvider = DoubleCheck.provider(NotificationsModule_VmFactory.create(notificationsModuleParam, fragmentProvider, vmFactoryProvider));
  }

  @Override
  public void inject(NotificationsFragment fragment) {
    injectNotificationsFragment(fragment);
  }

  /**
   * Resolves the whole chain through vmProvider.get(), stores the result in the fragment's vm
   * field and returns the same fragment it was given.
   */
  private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
    NotificationsFragment_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private NotificationsModule notificationsModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder notificationsModule(NotificationsModule notificationsModule) {
      this.notificationsModule = Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * A missing FragmentModule or GameComponent throws IllegalStateException here. A missing
     * NotificationsModule is not an error, because the module is created here with its no-argument
     * constructor.
     */
    public NotificationsComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      if (notificationsModule == null) {
        this.notificationsModule = new NotificationsModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerNotificationsComponent(fragmentModule, notificationsModule, gameComponent);
    }
  }

  /**
   * Not cached: each get asks the GameComponent again, and a null answer throws
   * NullPointerException instead of being injected.
   */
  private static class NotificationRepositoryProvider implements Provider<NotificationRepository> {
    private final GameComponent gameComponent;

    NotificationRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public NotificationRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.notificationRepository());
    }
  }

  private static class EventRepositoryProvider implements Provider<EventRepository> {
    private final GameComponent gameComponent;

    EventRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public EventRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.eventRepository());
    }
  }
}
