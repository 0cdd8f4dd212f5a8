/*
 * Builds the object graph for the sprinter result screen and injects its view model into
 * SprinterResultActivity. The repository comes from a parent GameComponent and the
 * FragmentActivity from an ActivityModule. Both reach SprinterResultModule: the repository goes
 * through the view-model factory, then the activity and that factory go through the view model.
 * ActivityModule and GameComponent are required, while a SprinterResultModule is created with its
 * no-argument constructor when the builder was not given one.
 */
package com.privevan.ui.results.sprinter.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.sprinter.SprinterResultActivity;
import com.privevan.ui.results.sprinter.SprinterResultActivity_MembersInjector;
import com.privevan.ui.results.sprinter.SprinterResultViewModel;
import com.privevan.ui.results.sprinter.repository.SprinterResultRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerSprinterResultComponent implements SprinterResultComponent {
  // This provider is not memoized, so each get() asks the GameComponent again;
  // viewModelFactoryProvider is memoized, so in practice it reads the repository only once.
  private Provider<SprinterResultRepository> sprinterResultRepositoryProvider;

  private Provider<FragmentActivity> activityProvider;

  private Provider<SprinterResultViewModel.Factory> viewModelFactoryProvider;

  private Provider<SprinterResultViewModel> viewModelProvider;

  private DaggerSprinterResultComponent(ActivityModule activityModuleParam,
      SprinterResultModule sprinterResultModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, sprinterResultModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Providers are assigned in dependency order, and each later line passes earlier fields into its
  // factory, so moving a line up would hand a null provider to create.
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final SprinterResultModule sprinterResultModuleParam,
      final GameComponent gameComponentParam) {
    this.sprinterResultRepositoryProvider = new GameSprinterResultRepositoryProvider(gameComponentParam);
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.viewModelFactoryProvider = DoubleCheck.provider(SprinterResultModule_ViewModelFactoryFactory.create(sprinterResultModuleParam, sprinterResultRepositoryProvider));
    this.viewModelProvider = DoubleCheck.provider(SprinterResultModule_ViewModelFactory.create(sprinterResultModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(SprinterResultActivity activity) {
    injectSprinterResultActivity(activity);
  }

  private SprinterResultActivity injectSprinterResultActivity(SprinterResultActivity instance) {
    // viewModelProvider is memoized, so every activity injected through one component instance
    // receives the same view model.
    SprinterResultActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private SprinterResultModule sprinterResultModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder sprinterResultModule(SprinterResultModule sprinterResultModule) {
      this.sprinterResultModule = Preconditions.checkNotNull(sprinterResultModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public SprinterResultComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // sprinterResultModule(null) is already rejected by checkNotNull, so null here only means
      // the setter was never called.
      if (sprinterResultModule == null) {
        this.sprinterResultModule = new SprinterResultModule();
      }
      // A missing ActivityModule or GameComponent throws IllegalStateException naming the missing
      // class.
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerSprinterResultComponent(activityModule, sprinterResultModule, gameComponent);
    }
  }

  // Bridges the parent GameComponent into this graph: get() calls its sprinterResultRepository()
  // and throws NullPointerException if that returns null.
  private static class GameSprinterResultRepositoryProvider implements Provider<SprinterResultRepository> {
    private final GameComponent gameComponent;

    GameSprinterResultRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public SprinterResultRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.sprinterResultRepository());
    }
  }
}
