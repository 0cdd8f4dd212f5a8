/*
 * Builds the object graph for the image-match result screen and injects a view model into
 * ImageMatchResultActivity. The Builder collects an activity module, an optional result module and
 * the game component, then hands them to the private constructor, which runs initialize before any
 * inject call can happen. The providers form a chain: the game component's repository feeds the
 * view-model factory provider, and that provider plus the activity provider feed the view-model
 * provider. All three module-backed providers are wrapped in DoubleCheck, so each value is built
 * at most once per component instance.
 */
package com.privevan.ui.results.imagematch.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.map.ImageMatchRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.imagematch.ImageMatchResultActivity;
import com.privevan.ui.results.imagematch.ImageMatchResultActivity_MembersInjector;
import com.privevan.ui.results.imagematch.ImageMatchResultViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerImageMatchResultComponent implements ImageMatchResultComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<ImageMatchResultViewModel.Factory> viewModelFactoryProvider;

  private Provider<ImageMatchResultViewModel> viewModelProvider;

  /**
   * Assigned inline while the factory provider is built in initialize; it is not cached itself,
   * but the only reader here is the cached factory provider, so the repository is requested from
   * the game component at most once.
   */
  private Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  private DaggerImageMatchResultComponent(ActivityModule activityModuleParam,
      ImageMatchResultModule imageMatchResultModuleParam,
      GameComponent gameComponentParam) {

    initialize(activityModuleParam, imageMatchResultModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ImageMatchResultModule imageMatchResultModuleParam,
      final GameComponent gameComponentParam) {
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Assignment order matters: the view-model provider reads activityProvider and
    // viewModelFactoryProvider as they are now, so building it earlier would capture null
    // providers.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ImageMatchResultModule_ViewModelFactoryFactory.create(
        imageMatchResultModuleParam, imageMatchRepositoryProvider = new GameComponentImageMatchRepositoryProvider(gameComponentParam)));
    this.viewModelProvider =
        DoubleCheck.provider(ImageMatchResultModule_ViewModelFactory.create(
        imageMatchResultModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(ImageMatchResultActivity activity) {
    injectImageMatchResultActivity(activity);
  }

  /**
   * The first get builds the activity, repository and factory in that chain; later inject calls,
   * even for another activity instance, receive the same cached view model.
   */
  private ImageMatchResultActivity injectImageMatchResultActivity(
      ImageMatchResultActivity instance) {
    ImageMatchResultActivity_MembersInjector.injectVm(instance,
        viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ImageMatchResultModule imageMatchResultModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder imageMatchResultModule(
        ImageMatchResultModule imageMatchResultModuleParam) {
      this.imageMatchResultModule = Preconditions.checkNotNull(imageMatchResultModuleParam);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponentParam) {
      this.gameComponent = Preconditions.checkNotNull(gameComponentParam);
      return this;
    }

    /**
     * The activity module and game component are required, and checkBuilderRequirement throws
     * IllegalStateException when either was never set; only the result module falls back to a new
     * no-argument instance.
     */
    public ImageMatchResultComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (imageMatchResultModule == null) {
        this.imageMatchResultModule = new ImageMatchResultModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerImageMatchResultComponent(activityModule, imageMatchResultModule, gameComponent);
    }
  }

  /**
   * Wraps the game component's repository accessor as a Provider; a null repository from the game
   * component makes get throw NullPointerException instead of passing null downstream.
   */
  private static class GameComponentImageMatchRepositoryProvider implements Provider<ImageMatchRepository> {
    private final GameComponent gameComponent;

    GameComponentImageMatchRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ImageMatchRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.imageMatchRepository());
    }
  }
}
