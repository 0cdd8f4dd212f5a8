/*
 * Wires the password recovery screen's dependencies: a builder collects an activity module, an
 * optional recovery module and the application component, and the constructor turns them into a
 * chain of providers. The user repository comes from the application component and feeds the
 * view-model factory provider, which with the activity provider feeds the view-model provider;
 * inject hands that view model to the activity. The activity, factory and view-model providers are
 * wrapped in DoubleCheck, so each value is created at most once per component and reused
 * afterwards.
 */
package com.privevan.ui.login.passwordrecovery;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPasswordRecoveryComponent implements PasswordRecoveryComponent {
  private Provider<UserRepository> userRepositoryProvider;

  private Provider<FragmentActivity> activityProvider;

  private Provider<PasswordRecoveryViewModel.Factory> vmFactoryProvider;

  private Provider<PasswordRecoveryViewModel> vmProvider;

  private DaggerPasswordRecoveryComponent(ActivityModule activityModuleParam,
      PasswordRecoveryModule passwordRecoveryModuleParam, ApplicationComponent applicationComponentParam) {

    initialize(activityModuleParam, passwordRecoveryModuleParam, applicationComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final PasswordRecoveryModule passwordRecoveryModuleParam, 
      final ApplicationComponent applicationComponentParam) {
    // Order matters here: each provider must be assigned before it is passed to the next create
    // call, since a later line would otherwise capture a null field.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // This provider is not cached, so each get asks the application component again; caching
    // happens one step later in the DoubleCheck around the view-model factory.
    this.userRepositoryProvider = new ApplicationComponentUserRepositoryProvider(applicationComponentParam);
    this.vmFactoryProvider = DoubleCheck.provider(PasswordRecoveryModule_VmFactoryFactory.create(passwordRecoveryModuleParam, userRepositoryProvider));
    this.vmProvider = DoubleCheck.provider(PasswordRecoveryModule_VmFactory.create(passwordRecoveryModuleParam, activityProvider, vmFactoryProvider));
  }

  @Override
  public void inject(PasswordRecoveryActivity activity) {
    injectPasswordRecoveryActivity(activity);
  }

  private PasswordRecoveryActivity injectPasswordRecoveryActivity(PasswordRecoveryActivity instance) {
    // Because vmProvider is a DoubleCheck, injecting a second activity through the same component
    // gives it the same view model instance.
    PasswordRecoveryActivity_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private PasswordRecoveryModule passwordRecoveryModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws NullPointerException here, so passing null cannot be used to fall
      // back to the default module that build creates.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder passwordRecoveryModule(PasswordRecoveryModule passwordRecoveryModule) {
      this.passwordRecoveryModule = Preconditions.checkNotNull(passwordRecoveryModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public PasswordRecoveryComponent build() {
      // activityModule and applicationComponent have no defaults, so build throws
      // IllegalStateException if either setter was never called; only the recovery module is
      // created with its no-argument constructor when absent.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (passwordRecoveryModule == null) {
        this.passwordRecoveryModule = new PasswordRecoveryModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerPasswordRecoveryComponent(activityModule, passwordRecoveryModule, applicationComponent);
    }
  }

  private static class ApplicationComponentUserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // Throws NullPointerException if the application component returns null, instead of passing
      // null on to the view-model factory.
      return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    }
  }
}
