/*
 * Builds the object graph shared by the email and social login activities. The Builder takes an
 * ActivityModule, an optional LoginModule and an ApplicationComponent. initialize chains a
 * UserRepository lookup into the LoginViewModel.Factory, then feeds that factory and the activity
 * into one LoginViewModel. Both inject overloads hand out that same cached view model, and the
 * social screen also receives a GoogleSignInClient read from the ApplicationComponent.
 */
package com.privevan.ui.login;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLoginComponent implements LoginComponent {
  // Held for the GoogleSignInClient lookup done at each social-login injection.
  private final ApplicationComponent applicationComponent;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<FragmentActivity> activityProvider;

  private Provider<LoginViewModel.Factory> viewModelFactoryProvider;

  private Provider<LoginViewModel> viewModelProvider;

  private DaggerLoginComponent(ActivityModule activityModuleParam, LoginModule loginModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(activityModuleParam, loginModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final LoginModule loginModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Not wrapped in DoubleCheck, so each get re-reads userRepository from the parent. The factory
    // that consumes it is cached, so in practice it is asked for only once per component.
    this.userRepositoryProvider = new com_privevan_ApplicationComponent_userRepository(applicationComponentParam);
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.viewModelFactoryProvider = DoubleCheck.provider(LoginModule_ViewModelFactoryFactory.create(loginModuleParam, userRepositoryProvider));
    // Order matters: each provider here takes ones assigned above it, so moving a line would hand
    // a null provider to create.
    this.viewModelProvider = DoubleCheck.provider(LoginModule_ViewModelFactory.create(loginModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(EmailLoginActivity activity) {
    injectEmailLoginActivity(activity);
  }

  @Override
  public void inject(SocialLoginActivity activity) {
    injectSocialLoginActivity(activity);
  }

  private EmailLoginActivity injectEmailLoginActivity(EmailLoginActivity instance) {
    // Because viewModelProvider is DoubleCheck-wrapped, injecting both activity types through one
    // component gives them the same LoginViewModel instance.
    EmailLoginActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  private SocialLoginActivity injectSocialLoginActivity(SocialLoginActivity instance) {
    SocialLoginActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    SocialLoginActivity_MembersInjector.injectGoogleSignInClient(instance, Preconditions.checkNotNullFromComponent(applicationComponent.googleSignInClient()));
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private LoginModule loginModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * A missing ActivityModule or ApplicationComponent throws; a missing LoginModule is replaced
     * by a default one.
     */
    public LoginComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerLoginComponent(activityModule, loginModule, applicationComponent);
    }
  }

  // Adapts the parent's userRepository accessor to a Provider, rejecting a null result on every
  // get.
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
