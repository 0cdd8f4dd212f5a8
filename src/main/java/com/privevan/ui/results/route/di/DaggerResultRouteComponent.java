/*
 * Builds and injects the view model for the route result screen, following the same provider chain
 * as the question-task component but backed by a MapRepository. The Builder needs an
 * ActivityModule and a GameComponent and creates a default ResultRouteModule when none is given.
 * initialize links the GameComponent's map repository to the module's view-model factory, and then
 * that factory plus the activity to the module's viewModel method. inject stores the result in the
 * activity. DoubleCheck on the activity, factory and view-model providers makes each one a single
 * instance per component.
 */
package com.privevan.ui.results.route.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.map.MapRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.route.ResultRouteActivity;
import com.privevan.ui.results.route.ResultRouteActivity_MembersInjector;
import com.privevan.ui.results.route.ResultRouteViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerResultRouteComponent implements ResultRouteComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<ResultRouteViewModel.Factory> viewModelFactoryProvider;

  private Provider<MapRepository> mapRepositoryProvider;

  private Provider<ResultRouteViewModel> viewModelProvider;

  private DaggerResultRouteComponent(ActivityModule activityModuleParam,
      ResultRouteModule resultRouteModuleParam, GameComponent gameComponentParam) {

    // All wiring happens once, here; by this point the builder guarantees all three arguments are
    // non-null.
    initialize(activityModuleParam, resultRouteModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ResultRouteModule resultRouteModuleParam, final GameComponent gameComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Plain pass-through: each get calls GameComponent.mapRepository again, and sharing is limited
    // by the memoized factory provider below.
    this.mapRepositoryProvider = new com_privevan_ui_GameComponent_mapRepository(gameComponentParam);
    // Must follow the map repository assignment, because create captures the provider reference as
    // it stands at this point.
    this.viewModelFactoryProvider = DoubleCheck.provider(ResultRouteModule_ViewModelFactoryFactory.create(resultRouteModuleParam, mapRepositoryProvider));
    // Depends on both providers above, so it is assigned last. The activity it uses comes from
    // ActivityModule, not from the object given to inject.
    this.viewModelProvider = DoubleCheck.provider(ResultRouteModule_ViewModelFactory.create(resultRouteModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(ResultRouteActivity activity) {
    injectResultRouteActivity(activity);
  }

  private ResultRouteActivity injectResultRouteActivity(ResultRouteActivity instance) {
    // The first call creates the factory and view model; repeated injections through this
    // component reuse the same view model.
    ResultRouteActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ResultRouteModule resultRouteModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected when set, not deferred to build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder resultRouteModule(ResultRouteModule resultRouteModule) {
      this.resultRouteModule = Preconditions.checkNotNull(resultRouteModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public ResultRouteComponent build() {
      // Build fails when ActivityModule or GameComponent was never provided.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // ResultRouteModule may be omitted, in which case a no-argument instance is created here.
      if (resultRouteModule == null) {
        this.resultRouteModule = new ResultRouteModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerResultRouteComponent(activityModule, resultRouteModule, gameComponent);
    }
  }

  private static class com_privevan_ui_GameComponent_mapRepository implements Provider<MapRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_mapRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public MapRepository get() {
      // A null MapRepository from GameComponent causes an immediate failure instead of propagating
      // into the factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.mapRepository());
    }
  }
}
