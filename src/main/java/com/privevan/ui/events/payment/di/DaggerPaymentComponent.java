/*
 * Assembles the object graph that supplies PaymentActivity with its view model. The Builder
 * collects an ActivityModule, an optional PaymentModule and an ApplicationComponent, and build
 * passes them to initialize, which wires the providers. Four nested adapters read network status
 * and three repositories from the application component. PaymentModule turns them into a
 * PaymentViewModel.Factory, and that factory plus the activity yields the view model. The
 * activity, factory and view model providers are wrapped in DoubleCheck, so each value is created
 * once per component and reused by later inject calls.
 */
package com.privevan.ui.events.payment.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.events.EventRepository;
import com.privevan.ui.events.pay.PaymentRepository;
import com.privevan.ui.events.payment.PaymentActivity;
import com.privevan.ui.events.payment.PaymentActivity_MembersInjector;
import com.privevan.ui.events.payment.PaymentViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPaymentComponent implements PaymentComponent {
  // These fields are assigned only in initialize, which the constructor runs, so they are set
  // before any inject call.
  private Provider<FragmentActivity> activityProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<EventRepository> eventsRepositoryProvider;

  private Provider<PaymentRepository> paymentRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<PaymentViewModel.Factory> viewModelFactoryProvider;

  private Provider<PaymentViewModel> viewModelProvider;

  // The constructor is private, so instances come only from Builder.build.
  private DaggerPaymentComponent(ActivityModule activityModuleParam,
      PaymentModule paymentModuleParam, ApplicationComponent applicationComponentParam) {
    initialize(activityModuleParam, paymentModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final PaymentModule paymentModuleParam, final ApplicationComponent applicationComponentParam) {
    // DoubleCheck creates the activity on the first get and returns that same instance afterwards.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // These adapters are not cached, so each get asks the application component again.
    this.networkStatusProvider = new com_privevan_ApplicationComponent_networkStatus(applicationComponentParam);
    this.eventsRepositoryProvider = new com_privevan_ApplicationComponent_eventsRepository(applicationComponentParam);
    this.paymentRepositoryProvider = new com_privevan_ApplicationComponent_paymentRepository(applicationComponentParam);
    this.userRepositoryProvider = new com_privevan_ApplicationComponent_userRepository(applicationComponentParam);
    // Order matters: create receives the provider fields as they are at this moment, so the four
    // dependency providers must be assigned first, and viewModelProvider must come after
    // activityProvider and viewModelFactoryProvider.
    this.viewModelFactoryProvider = DoubleCheck.provider(PaymentModule_ViewModelFactoryFactory.create(paymentModuleParam, networkStatusProvider, eventsRepositoryProvider, paymentRepositoryProvider, userRepositoryProvider));
    // Because this provider is cached, repeated inject calls on one component give each activity
    // the same view model instance.
    this.viewModelProvider = DoubleCheck.provider(PaymentModule_ViewModelFactory.create(paymentModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(PaymentActivity paymentActivity) {
    injectPaymentActivity(paymentActivity);
  }

  // The view model is requested here, so the lazy DoubleCheck chain first builds the activity,
  // factory and view model at injection time, not at build time.
  private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
    PaymentActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private PaymentModule paymentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument is rejected here with a NullPointerException, before build is called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder paymentModule(PaymentModule paymentModule) {
      this.paymentModule = Preconditions.checkNotNull(paymentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public PaymentComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // PaymentModule is optional and defaults to a new instance. ActivityModule and
      // ApplicationComponent are required, and checkBuilderRequirement throws
      // IllegalStateException if either was not set.
      if (paymentModule == null) {
        this.paymentModule = new PaymentModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerPaymentComponent(activityModule, paymentModule, applicationComponent);
    }
  }

  // Adapts one ApplicationComponent accessor to a Provider. checkNotNullFromComponent throws if
  // the component returns null. The three classes below follow the same pattern.
  private static class com_privevan_ApplicationComponent_networkStatus implements Provider<NetworkStatus> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_networkStatus(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.networkStatus());
    }
  }

  private static class com_privevan_ApplicationComponent_eventsRepository implements Provider<EventRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_eventsRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EventRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.eventsRepository());
    }
  }

  private static class com_privevan_ApplicationComponent_paymentRepository implements Provider<PaymentRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_paymentRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PaymentRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.paymentRepository());
    }
  }

  // The user repository feeds only the view-model factory provider.
  private static class com_privevan_ApplicationComponent_userRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_userRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    }
  }
}
