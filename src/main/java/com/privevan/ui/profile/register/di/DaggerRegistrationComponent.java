/*
 * Wires the registration screen's dependencies: Builder collects an ActivityModule, an optional
 * RegistrationModule and an ApplicationComponent, and build hands them to the private constructor,
 * which sets up providers in initialize. Network status and user repository come from the
 * ApplicationComponent through two adapter providers and the FragmentActivity from ActivityModule,
 * and all three feed the factory that makes the RegistrationViewModel. The activity and the view
 * model are cached per component, so every inject call on one component instance gets the same
 * view model.
 */
package com.privevan.ui.profile.register.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.profile.register.RegistrationActivity;
import com.privevan.ui.profile.register.RegistrationActivity_MembersInjector;
import com.privevan.ui.profile.register.RegistrationViewModel;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerRegistrationComponent implements RegistrationComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<RegistrationViewModel> vmRegistrationProvider;

  private DaggerRegistrationComponent(ActivityModule activityModuleParam,
      RegistrationModule registrationModuleParam, ApplicationComponent applicationComponentParam) {

    initialize(activityModuleParam, registrationModuleParam, applicationComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters: the view model factory captures the other three provider fields when created,
  // so they must be assigned first or it would hold nulls.
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final RegistrationModule registrationModuleParam,
      final ApplicationComponent applicationComponentParam) {

    // DoubleCheck makes the module's activity method run at most once per component, on the first
    // get, and returns that same object afterwards.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));

    // Unlike the activity, these two adapters are not wrapped in DoubleCheck, so each get calls
    // the ApplicationComponent again.
    this.networkStatusProvider = new com_privevan_ApplicationComponent_networkStatus(applicationComponentParam);

    this.userRepositoryProvider = new com_privevan_ApplicationComponent_userRepository(applicationComponentParam);

    // Wrapped in DoubleCheck, so the view model, and the activity, network status and repository
    // it was built from, are fixed at the first get and later injections reuse it.
    this.vmRegistrationProvider = DoubleCheck.provider(RegistrationModule_VmRegistrationFactory.create(registrationModuleParam, activityProvider, networkStatusProvider, userRepositoryProvider));

  }

  @Override
  public void inject(RegistrationActivity activity) {

    injectRegistrationActivity(activity);


  }

  private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {

    RegistrationActivity_MembersInjector.injectVm(instance, vmRegistrationProvider.get());

    return instance;

  }

  public static final class Builder {
    private ActivityModule activityModule;

    private RegistrationModule registrationModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Each setter rejects null at once with a NullPointerException instead of waiting for build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder registrationModule(RegistrationModule registrationModule) {
      this.registrationModule = Preconditions.checkNotNull(registrationModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public RegistrationComponent build() {
      // activityModule and applicationComponent are required and build throws
      // IllegalStateException if either setter was never called; only registrationModule may be
      // left out and then gets a fresh default.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (registrationModule == null) {
        this.registrationModule = new RegistrationModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerRegistrationComponent(activityModule, registrationModule, applicationComponent);
    }
  }

  // Adapts the component's networkStatus method to a Provider; get throws NullPointerException if
  // that method returns null, and the userRepository adapter below works the same way.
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

  private static class com_privevan_ApplicationComponent_userRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_privevan_ApplicationComponent_userRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    }
  }
}
