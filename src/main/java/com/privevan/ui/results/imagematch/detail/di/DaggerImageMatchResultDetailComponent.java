/*
 * Builds the object graph for ImageMatchResultDetailActivity and stores its view model in the
 * activity. The Builder takes a required ActivityModule, an optional ImageMatchResultDetailModule
 * and a required GameComponent. initialize wires the providers: game Settings and
 * ImageMatchRepository come from the GameComponent and feed the view model factory, and the
 * activity and factory then feed the view model. inject pulls the view model into the activity's
 * vm field. The activity, factory and view model providers are memoized with DoubleCheck, so each
 * is created once per component.
 */
package com.privevan.ui.results.imagematch.detail.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.map.ImageMatchRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.imagematch.detail.ImageMatchResultDetailActivity;
import com.privevan.ui.results.imagematch.detail.ImageMatchResultDetailActivity_MembersInjector;
import com.privevan.ui.results.imagematch.detail.ImageMatchResultDetailViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerImageMatchResultDetailComponent implements ImageMatchResultDetailComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<Settings> gameSettingsProvider;

  private Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  private Provider<ImageMatchResultDetailViewModel.Factory> viewModelFactoryProvider;

  private Provider<ImageMatchResultDetailViewModel> viewModelProvider;

  private DaggerImageMatchResultDetailComponent(ActivityModule activityModuleParam,
      ImageMatchResultDetailModule imageMatchResultDetailModuleParam,
      GameComponent gameComponentParam) {

    initialize(activityModuleParam, imageMatchResultDetailModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ImageMatchResultDetailModule imageMatchResultDetailModuleParam,
      final GameComponent gameComponentParam) {
    // The activity is memoized, so every later view model request uses the same FragmentActivity
    // instance.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Both GameComponent-backed providers are left unwrapped, so each get() asks the GameComponent
    // again; any sharing of Settings or the repository is decided there.
    this.gameSettingsProvider = new GameSettingsProvider(gameComponentParam);
    this.imageMatchRepositoryProvider = new ImageMatchRepositoryProvider(gameComponentParam);
    // This line must come after the settings and repository providers are assigned, and the next
    // line after it; reordering would pass null providers that fail only at get().
    this.viewModelFactoryProvider = DoubleCheck.provider(ImageMatchResultDetailModule_ViewModelFactoryFactory.create(imageMatchResultDetailModuleParam, gameSettingsProvider, imageMatchRepositoryProvider));
    // Memoized, so every activity injected through one component instance receives the same view
    // model.
    this.viewModelProvider = DoubleCheck.provider(ImageMatchResultDetailModule_ViewModelFactory.create(imageMatchResultDetailModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(ImageMatchResultDetailActivity target) {
    injectImageMatchResultDetailActivity(target);
  }

  private ImageMatchResultDetailActivity injectImageMatchResultDetailActivity(
      ImageMatchResultDetailActivity instance) {
    // The first call here triggers the whole chain: activity, settings, repository, factory, then
    // view model.
    ImageMatchResultDetailActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ImageMatchResultDetailModule imageMatchResultDetailModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Setters reject null at once, so a missing value can only reach build() as a field that was
      // never set.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder imageMatchResultDetailModule(
        ImageMatchResultDetailModule imageMatchResultDetailModule) {
      this.imageMatchResultDetailModule = Preconditions.checkNotNull(imageMatchResultDetailModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public ImageMatchResultDetailComponent build() {
      // Missing activityModule or gameComponent makes checkBuilderRequirement throw
      // IllegalStateException; only the detail module may be omitted and is then created with its
      // no-arg constructor.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (imageMatchResultDetailModule == null) {
        this.imageMatchResultDetailModule = new ImageMatchResultDetailModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerImageMatchResultDetailComponent(activityModule, imageMatchResultDetailModule, gameComponent);
    }
  }

  private static class ImageMatchRepositoryProvider implements Provider<ImageMatchRepository> {
    private final GameComponent gameComponent;

    ImageMatchRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ImageMatchRepository get() {
      // Fails if the GameComponent returns a null repository, instead of handing null to the view
      // model factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.imageMatchRepository());
    }
  }

  private static class GameSettingsProvider implements Provider<Settings> {
    private final GameComponent gameComponent;

    GameSettingsProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public Settings get() {
      // Same null check for the game Settings before they reach the factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.gameSettings());
    }
  }
}
