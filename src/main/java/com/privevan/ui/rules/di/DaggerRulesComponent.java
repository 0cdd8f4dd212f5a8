/*
 * Wires a RulesActivity's view model from an activity module, a rules module and an application
 * component. The builder collects those three inputs. initialize then chains providers: the rules
 * repository comes from the application component and feeds the view-model factory, and that
 * factory plus the activity feed the view model. inject writes that view model into the activity.
 * DoubleCheck wrappers keep the activity, the factory and the view model as single instances for
 * the life of this component, while the repository is requested again on each call to its
 * provider.
 */
package com.privevan.ui.rules.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.rules.RulesActivity;
import com.privevan.ui.rules.RulesActivity_MembersInjector;
import com.privevan.ui.rules.RulesRepository;
import com.privevan.ui.rules.RulesViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRulesComponent implements RulesComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<RulesViewModel.Factory> viewModelFactoryProvider;

  private Provider<RulesRepository> rulesRepositoryProvider;

  private Provider<RulesViewModel> viewModelProvider;

  private DaggerRulesComponent(ActivityModule activityModuleParam, RulesModule rulesModuleParam,
      ApplicationComponent applicationComponentParam) {

    initialize(activityModuleParam, rulesModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final RulesModule rulesModuleParam, final ApplicationComponent applicationComponentParam) {
    // Order matters below: each provider must be assigned before it is passed into a later create
    // call, since the factories keep the reference they receive and a null here would fail only on
    // the first get.
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.rulesRepositoryProvider = new RulesRepositoryProvider(applicationComponentParam);
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            RulesModule_ViewModelFactoryFactory.create(rulesModuleParam, rulesRepositoryProvider));
    this.viewModelProvider =
        DoubleCheck.provider(
            RulesModule_ViewModelFactory.create(
                rulesModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(RulesActivity rulesActivity) {
    injectRulesActivity(rulesActivity);
  }

  private RulesActivity injectRulesActivity(RulesActivity instance) {
    // The first call resolves the whole chain once; later injections through this same component
    // get the same cached view model.
    RulesActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private RulesModule rulesModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder rulesModule(RulesModule rulesModule) {
      this.rulesModule = Preconditions.checkNotNull(rulesModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public RulesComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // The rules module is optional: when unset it is built with its no-argument constructor,
      // whereas a missing activity module or application component makes checkBuilderRequirement
      // throw IllegalStateException.
      if (rulesModule == null) {
        this.rulesModule = new RulesModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerRulesComponent(activityModule, rulesModule, applicationComponent);
    }
  }

  private static class RulesRepositoryProvider implements Provider<RulesRepository> {
    private final ApplicationComponent applicationComponent;

    RulesRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RulesRepository get() {
      // A null repository from the application component raises NullPointerException here instead
      // of flowing into the view-model factory.
      return Preconditions.checkNotNullFromComponent(applicationComponent.rulesRepository());
    }
  }
}
