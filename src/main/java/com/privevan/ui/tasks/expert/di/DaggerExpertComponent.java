/*
 * Builds and holds the object graph that supplies an ExpertListActivity with its view model. The
 * builder collects an activity module, an optional expert module and the parent GameComponent, and
 * the constructor then wires the providers in initialize. The repository and network status come
 * from the parent and feed the view model factory, and that factory together with the activity
 * feeds the view model. Each call to inject pulls the cached view model from this graph and stores
 * it on the activity.
 */
package com.privevan.ui.tasks.expert.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.expert.ExpertListActivity;
import com.privevan.ui.tasks.expert.ExpertListActivity_MembersInjector;
import com.privevan.ui.tasks.expert.ExpertRepository;
import com.privevan.ui.tasks.expert.ExpertViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerExpertComponent implements ExpertComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<ExpertRepository> expertRepositoryProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<ExpertViewModel.Factory> viewModelFactoryProvider;

  private Provider<ExpertViewModel> viewModelProvider;

  private DaggerExpertComponent(ActivityModule activityModuleParam,
      ExpertModule expertModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, expertModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ExpertModule expertModuleParam, final GameComponent gameComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Repository and network status are not cached here: each get asks the parent component again,
    // but the cached factory below calls them only once.
    this.expertRepositoryProvider = new ExpertRepositoryProvider(gameComponentParam);
    this.networkStatusProvider = new NetworkStatusProvider(gameComponentParam);
    // Assignment order matters: each provider must be set before a later line passes it on, since
    // a field read too early would hand null to the factory and fail on the first get.
    this.viewModelFactoryProvider = DoubleCheck.provider(ExpertModule_ViewModelFactoryFactory.create(expertModuleParam, expertRepositoryProvider, networkStatusProvider));
    // DoubleCheck keeps the first view model, so every activity injected through one component
    // instance receives the same object.
    this.viewModelProvider = DoubleCheck.provider(ExpertModule_ViewModelFactory.create(expertModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(ExpertListActivity expertListActivity) {
    injectExpertListActivity(expertListActivity);
  }

  private ExpertListActivity injectExpertListActivity(ExpertListActivity instance) {
    ExpertListActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ExpertModule expertModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder expertModule(ExpertModule expertModule) {
      this.expertModule = Preconditions.checkNotNull(expertModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public ExpertComponent build() {
      // The activity module and game component are required and throw if unset, while a missing
      // expert module is replaced by a fresh default instance.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (expertModule == null) {
        this.expertModule = new ExpertModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerExpertComponent(activityModule, expertModule, gameComponent);
    }
  }

  private static class ExpertRepositoryProvider implements Provider<ExpertRepository> {
    private final GameComponent gameComponent;

    ExpertRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ExpertRepository get() {
      // Throws if the parent component returns null, rather than passing null into the view model
      // factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.expertRepository());
    }
  }

  private static class NetworkStatusProvider implements Provider<NetworkStatus> {
    private final GameComponent gameComponent;

    NetworkStatusProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.networkStatus());
    }
  }
}
