/*
 * Wires SimpleMapResultActivity to its view model: the Builder collects an ActivityModule and a
 * GameComponent (SimpleMapResultModule is optional and defaults to a new one), the constructor
 * links a provider chain once, and inject writes the chain's view model into the activity's vm
 * field. Every provider here is wrapped in DoubleCheck, so one component instance yields a single
 * activity, factory and view model however often inject is called.
 */
package com.privevan.ui.results.simpleMap.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.simpleMap.SimpleMapResultActivity;
import com.privevan.ui.results.simpleMap.SimpleMapResultActivity_MembersInjector;
import com.privevan.ui.results.simpleMap.SimpleMapResultViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSimpleMapResultComponent implements SimpleMapResultComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<SimpleMapResultViewModel.Factory> viewModelFactoryProvider;

  private Provider<SimpleMapResultViewModel> viewModelProvider;

  private final DaggerSimpleMapResultComponent simpleMapResultComponent = this;

  private DaggerSimpleMapResultComponent(ActivityModule activityModuleParam,
      SimpleMapResultModule simpleMapResultModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, simpleMapResultModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final SimpleMapResultModule simpleMapResultModuleParam,
      final GameComponent gameComponentParam) {
    // Order matters: viewModelProvider captures activityProvider and viewModelFactoryProvider as
    // they stand, so these two must be assigned first or it would hold nulls.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.viewModelFactoryProvider = DoubleCheck.provider(SimpleMapResultModule_ViewModelFactoryFactory.create(simpleMapResultModuleParam));
    this.viewModelProvider = DoubleCheck.provider(SimpleMapResultModule_ViewModelFactory.create(simpleMapResultModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(SimpleMapResultActivity activity) {
    injectSimpleMapResultActivity(activity);
  }

  private SimpleMapResultActivity injectSimpleMapResultActivity(
      SimpleMapResultActivity instance) {
    // The view model is created on the first call only; later calls get the instance cached by
    // DoubleCheck.
    SimpleMapResultActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private SimpleMapResultModule simpleMapResultModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws NullPointerException here, so build only ever sees a module that
      // was never set as null.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder simpleMapResultModule(SimpleMapResultModule simpleMapResultModule) {
      this.simpleMapResultModule = Preconditions.checkNotNull(simpleMapResultModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public SimpleMapResultComponent build() {
      // ActivityModule and GameComponent have no default, and build throws IllegalStateException
      // if either is unset; only the result module is filled in here.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (simpleMapResultModule == null) {
        this.simpleMapResultModule = new SimpleMapResultModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerSimpleMapResultComponent(activityModule, simpleMapResultModule, gameComponent);
    }
  }
}
