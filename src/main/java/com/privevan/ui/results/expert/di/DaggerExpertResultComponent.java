/*
 * Wires the object graph behind ExpertResultActivity. A Builder collects an ActivityModule, an
 * optional ExpertResultModule and a GameComponent. initialize then chains the providers: the
 * repository from GameComponent feeds the view model factory, and that factory, together with the
 * activity, feeds the view model. inject writes that view model into an activity. The activity,
 * factory and view model providers each keep their first result, so one component hands out a
 * single view model.
 */
package com.privevan.ui.results.expert.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.expert.ExpertResultActivity;
import com.privevan.ui.results.expert.ExpertResultActivity_MembersInjector;
import com.privevan.ui.results.expert.ExpertResultViewModel;
import com.privevan.ui.results.expert.repository.ExpertResultRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerExpertResultComponent implements ExpertResultComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<ExpertResultViewModel.Factory> viewModelFactoryProvider;

  private Provider<ExpertResultViewModel> viewModelProvider;

  private Provider<ExpertResultRepository> expertResultRepositoryProvider;

  private DaggerExpertResultComponent(ActivityModule activityModuleParam,
      ExpertResultModule expertResultModuleParam, GameComponent gameComponentParam) {
    initialize(activityModuleParam, expertResultModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final ExpertResultModule expertResultModuleParam,
      final GameComponent gameComponentParam) {
    // The activity and repository providers must be assigned first, because the create calls two
    // lines down capture these fields' current values; reordering would pass them null.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Not cached itself, but the cached factory provider reads it only on its own first get, so
    // the repository is fetched once per component.
    this.expertResultRepositoryProvider = new ExpertResultRepositoryProvider(gameComponentParam);
    this.viewModelFactoryProvider = DoubleCheck.provider(ExpertResultModule_ViewModelFactoryFactory.create(expertResultModuleParam, expertResultRepositoryProvider));
    // DoubleCheck keeps the first view model, so every inject on this component receives the same
    // instance.
    this.viewModelProvider = DoubleCheck.provider(ExpertResultModule_ViewModelFactory.create(expertResultModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(ExpertResultActivity expertResultActivity) {
    injectExpertResultActivity(expertResultActivity);
  }

  private ExpertResultActivity injectExpertResultActivity(ExpertResultActivity instance) {
    // The first get here runs the whole chain in order: activity, repository, factory, then view
    // model.
    ExpertResultActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  /**
   * Bridges GameComponent's repository into this graph, throwing NullPointerException if the
   * component returns null.
   */
  private static final class ExpertResultRepositoryProvider implements Provider<ExpertResultRepository> {
    private final GameComponent gameComponent;

    ExpertResultRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ExpertResultRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.expertResultRepository());
    }
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ExpertResultModule expertResultModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    /**
     * Each setter rejects null at once with NullPointerException, so a bad argument fails at the
     * call site instead of in build.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder expertResultModule(ExpertResultModule expertResultModule) {
      this.expertResultModule = Preconditions.checkNotNull(expertResultModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public ExpertResultComponent build() {
      // Throws IllegalStateException if activityModule or gameComponent was never set; only
      // expertResultModule falls back to a new default instance.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (expertResultModule == null) {
        this.expertResultModule = new ExpertResultModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerExpertResultComponent(activityModule, expertResultModule, gameComponent);
    }
  }
}
