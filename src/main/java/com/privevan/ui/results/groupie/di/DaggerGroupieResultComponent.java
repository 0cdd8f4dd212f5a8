/*
 * Dagger component that wires GroupiesResultActivity. A cached activity from ActivityModule and a
 * repository taken from the parent GameComponent feed a cached view-model factory. That factory
 * and the activity together yield a cached GroupiesResultViewModel. Builder collects the modules
 * and the parent, initialize builds the provider chain once in dependency order, and inject writes
 * the view model into the activity's vm field.
 */
package com.privevan.ui.results.groupie.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.groupie.GroupiesResultActivity;
import com.privevan.ui.results.groupie.GroupiesResultActivity_MembersInjector;
import com.privevan.ui.results.groupie.GroupiesResultViewModel;
import com.privevan.ui.results.groupie.repository.GroupieResultRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGroupieResultComponent implements GroupieResultComponent {
  /**
   * Each DoubleCheck-wrapped provider below keeps its first result, so every later get on this
   * component returns that same object.
   */
  private Provider<FragmentActivity> activityProvider;

  private Provider<GroupieResultRepository> groupieResultRepositoryProvider;

  private Provider<GroupiesResultViewModel.Factory> viewModelFactoryProvider;

  private Provider<GroupiesResultViewModel> viewModelProvider;

  private DaggerGroupieResultComponent(ActivityModule activityModuleParam,
      GroupieResultModule groupieResultModuleParam, GameComponent gameComponentParam) {
    initialize(activityModuleParam, groupieResultModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final GroupieResultModule groupieResultModuleParam, final GameComponent gameComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // This provider has no cache of its own, so each get asks the parent component again. Its only
    // caller is the cached factory provider, so through this chain the repository is fetched at
    // most once.
    this.groupieResultRepositoryProvider = new GameComponentGroupieResultRepositoryProvider(gameComponentParam);
    this.viewModelFactoryProvider = DoubleCheck.provider(GroupieResultModule_ViewModelFactoryFactory.create(groupieResultModuleParam, groupieResultRepositoryProvider));
    // This line must come last because it captures activityProvider and viewModelFactoryProvider.
    // Run earlier, it would capture null fields and fail on the first get.
    this.viewModelProvider = DoubleCheck.provider(GroupieResultModule_ViewModelFactory.create(groupieResultModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(GroupiesResultActivity activity) {
    injectGroupiesResultActivity(activity);
  }

  private GroupiesResultActivity injectGroupiesResultActivity(GroupiesResultActivity instance) {
    // The first call creates the view model, which pulls in the activity, repository and factory;
    // later inject calls reuse that same instance.
    GroupiesResultActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  // Exposes the repository of the parent component as a provider
  private static final class GameComponentGroupieResultRepositoryProvider implements Provider<GroupieResultRepository> {
    private final GameComponent gameComponent;

    GameComponentGroupieResultRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GroupieResultRepository get() {
      // Throws NullPointerException if the parent component returns null for the repository.
      return Preconditions.checkNotNullFromComponent(gameComponent.groupieResultRepository());
    }
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private GroupieResultModule groupieResultModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Each setter rejects null at once with NullPointerException, so build only ever sees fields
      // that were never set.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder groupieResultModule(GroupieResultModule groupieResultModule) {
      this.groupieResultModule = Preconditions.checkNotNull(groupieResultModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public GroupieResultComponent build() {
      // build throws IllegalStateException when activityModule or gameComponent was never set.
      // groupieResultModule is optional and is replaced by a new instance when absent.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (groupieResultModule == null) {
        this.groupieResultModule = new GroupieResultModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerGroupieResultComponent(activityModule, groupieResultModule, gameComponent);
    }
  }
}
