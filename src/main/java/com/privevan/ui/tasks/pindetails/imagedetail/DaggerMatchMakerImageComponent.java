/*
 * Builds the view model for a MatchMakerImageActivity from an ActivityModule, a
 * MatchMakerImageModule and a GameComponent that supplies GameStorage and ImageMatchRepository.
 * The Builder insists on the activity module and game component, and creates a default image
 * module when none is given. The constructor then links a chain of providers in initialize. On
 * inject, the view-model provider asks the factory provider, which asks the game component, and
 * the result goes into the activity's vm field. The activity, the factory and the view model are
 * each created once per component instance.
 */
package com.privevan.ui.tasks.pindetails.imagedetail;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.map.ImageMatchRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.GameStorage;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMatchMakerImageComponent implements MatchMakerImageComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<GameStorage> gameStorageProvider;

  private Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  private Provider<MatchMakerImageViewModel.Factory> viewModelFactoryProvider;

  private Provider<MatchMakerImageViewModel> viewModelProvider;

  private DaggerMatchMakerImageComponent(ActivityModule activityModuleParam,
      MatchMakerImageModule matchMakerImageModuleParam, final GameComponent gameComponent) {

    initialize(activityModuleParam, matchMakerImageModuleParam, gameComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final MatchMakerImageModule matchMakerImageModuleParam,
      final GameComponent gameComponent) {
    // DoubleCheck caches the first value, so every later get on this component returns the same
    // FragmentActivity.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // These two adapters are not cached: each get calls the game component again and throws if it
    // returns null.
    this.gameStorageProvider = new GameStorageProvider(gameComponent);
    this.imageMatchRepositoryProvider = new ImageMatchRepositoryProvider(gameComponent);
    // The factory is built from game storage and the image repository on first use and then
    // reused.
    this.viewModelFactoryProvider = DoubleCheck.provider(MatchMakerImageModule_ViewModelFactoryFactory.create(matchMakerImageModuleParam, gameStorageProvider, imageMatchRepositoryProvider));
    // Needs the activity and factory providers above to be assigned first, because create captures
    // their current values. Because the result is cached, every inject call on one component hands
    // out the same view model.
    this.viewModelProvider = DoubleCheck.provider(MatchMakerImageModule_ViewModelFactory.create(matchMakerImageModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(MatchMakerImageActivity matchMakerImageActivity) {
    injectMatchMakerImageActivity(matchMakerImageActivity);
  }

  /**
   * Only the vm field is set. The activity is returned, but inject ignores the return value.
   */
  private MatchMakerImageActivity injectMatchMakerImageActivity(MatchMakerImageActivity instance) {
    MatchMakerImageActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private MatchMakerImageModule matchMakerImageModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder matchMakerImageModule(MatchMakerImageModule matchMakerImageModule) {
      this.matchMakerImageModule = Preconditions.checkNotNull(matchMakerImageModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * activityModule and gameComponent are required, and build throws if either is missing.
     * matchMakerImageModule is optional because a default instance can be created here.
     */
    public MatchMakerImageComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (matchMakerImageModule == null) {
        this.matchMakerImageModule = new MatchMakerImageModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerMatchMakerImageComponent(activityModule, matchMakerImageModule, gameComponent);
    }
  }

  private static class GameStorageProvider implements Provider<GameStorage> {
    private final GameComponent gameComponent;

    GameStorageProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GameStorage get() {
      // Throws when the game component yields null, instead of passing null into the view-model
      // factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.gameStorage());
    }
  }

  private static class ImageMatchRepositoryProvider implements Provider<ImageMatchRepository> {
    private final GameComponent gameComponent;

    ImageMatchRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ImageMatchRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.imageMatchRepository());
    }
  }
}
