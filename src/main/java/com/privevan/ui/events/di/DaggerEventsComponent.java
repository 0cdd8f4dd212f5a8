/*
 * Builds the dependency graph for the events screen. The Builder gathers an ActivityModule, an
 * optional EventsModule and an ApplicationComponent. initialize links the providers so the
 * EventsViewModel is built from the activity and a factory that needs event, notification and user
 * repositories. The three repository providers forward to the ApplicationComponent on every get()
 * without caching, while the activity, view model factory and view model are DoubleCheck-wrapped
 * and made once per component. initialize must create each provider before the factories that
 * capture it, and inject hands the single view model to an EventsActivity.
 */
package com.privevan.ui.events.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.EventsActivity;
import com.privevan.ui.events.EventsActivity_MembersInjector;
import com.privevan.ui.events.EventsViewModel;
import com.privevan.ui.notifications.data.GlobalNotificationRepository;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEventsComponent implements EventsComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<EventRepository> eventsRepositoryProvider;

  private Provider<GlobalNotificationRepository> notificationRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<EventsViewModel.Factory> vmFactoryProvider;

  private Provider<EventsViewModel> vmProvider;

  private DaggerEventsComponent(ActivityModule activityModuleParam, EventsModule eventsModuleParam,
      ApplicationComponent applicationComponentParam) {
    initialize(activityModuleParam, eventsModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final EventsModule eventsModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // The three repository providers below share one ApplicationComponent, and each one forwards
    // to a different accessor on it.
    this.eventsRepositoryProvider = new EventsRepositoryProvider(applicationComponentParam);
    this.notificationRepositoryProvider = new NotificationRepositoryProvider(applicationComponentParam);
    this.userRepositoryProvider = new UserRepositoryProvider(applicationComponentParam);
    // Repositories are passed in the order events, notifications, user, matching the parameters of
    // EventsModule_VmFactoryFactory.create. All three must be assigned before this line, or the
    // factory captures null. Because this provider is DoubleCheck-wrapped, the repositories are
    // fetched once, when the factory is first needed.
    this.vmFactoryProvider = DoubleCheck.provider(EventsModule_VmFactoryFactory.create(eventsModuleParam, eventsRepositoryProvider, notificationRepositoryProvider, userRepositoryProvider));
    // This reuses activityProvider, so the view model is built against the same FragmentActivity
    // as any other consumer of that provider.
    this.vmProvider = DoubleCheck.provider(EventsModule_VmFactory.create(eventsModuleParam, activityProvider, vmFactoryProvider));
  }

  @Override
  public void inject(EventsActivity eventsActivity) {
    injectEventsActivity(eventsActivity);
  }

  private EventsActivity injectEventsActivity(EventsActivity instance) {
    // Repeated inject calls on one component give the same EventsViewModel, because vmProvider
    // caches its first result.
    EventsActivity_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private EventsModule eventsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder eventsModule(EventsModule eventsModuleParam) {
      this.eventsModule = Preconditions.checkNotNull(eventsModuleParam);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * build throws if activityModule or applicationComponent is missing, while a missing
     * eventsModule is replaced with a new default instance.
     */
    public EventsComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (eventsModule == null) {
        this.eventsModule = new EventsModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerEventsComponent(activityModule, eventsModule, applicationComponent);
    }
  }

  /**
   * Adapts ApplicationComponent.eventsRepository() to a Provider so the view model factory can
   * pull it lazily.
   */
  private static class EventsRepositoryProvider implements Provider<EventRepository> {
    private final ApplicationComponent applicationComponent;

    EventsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EventRepository get() {
      // A null events repository from the component is turned into an exception here.
      return Preconditions.checkNotNullFromComponent(applicationComponent.eventsRepository());
    }
  }

  private static class NotificationRepositoryProvider implements Provider<GlobalNotificationRepository> {
    private final ApplicationComponent applicationComponent;

    NotificationRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GlobalNotificationRepository get() {
      // The notification accessor gets the same null check, so a missing repository fails at
      // lookup time.
      return Preconditions.checkNotNullFromComponent(applicationComponent.notificationRepository());
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null user repository likewise throws here instead of reaching EventsModule.vmFactory.
      return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    }
  }
}
