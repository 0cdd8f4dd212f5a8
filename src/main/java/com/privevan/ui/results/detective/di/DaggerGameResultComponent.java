/*
 * Builds the graph that gives a DetectiveResultViewModel to both DetectiveResultActivity and
 * DetectiveMapResultActivity. The Builder requires an ActivityModule and a GameComponent and
 * accepts an optional DetectiveResultsModule. The constructor then wires three providers once in
 * initialize. Both inject methods draw from the same DoubleCheck-cached view-model provider, so
 * within one component instance both activities receive the same view model object.
 */
package com.privevan.ui.results.detective.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.detective.DetectiveMapResultActivity;
import com.privevan.ui.results.detective.DetectiveMapResultActivity_MembersInjector;
import com.privevan.ui.results.detective.DetectiveResultActivity;
import com.privevan.ui.results.detective.DetectiveResultActivity_MembersInjector;
import com.privevan.ui.results.detective.DetectiveResultViewModel;
import com.privevan.ui.results.detective.repository.DetectiveResultRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGameResultComponent implements GameResultComponent {
  /**
   * Wrapped in DoubleCheck, so the activity module is asked for its activity at most once per
   * component.
   */
  private Provider<FragmentActivity> activityProvider;

  /**
   * Not cached here: every get delegates to the parent GameComponent, which decides how long a
   * repository lives.
   */
  private Provider<DetectiveResultRepository> detectiveResultRepositoryProvider;

  private Provider<DetectiveResultViewModel> viewModelProvider;

  private DaggerGameResultComponent(ActivityModule activityModuleParam,
      DetectiveResultsModule detectiveResultsModuleParam, GameComponent gameComponentParam) {
    initialize(activityModuleParam, detectiveResultsModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(ActivityModule activityModuleParam,
      final DetectiveResultsModule detectiveResultsModuleParam,
      final GameComponent gameComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.detectiveResultRepositoryProvider = new com_privevan_ui_GameComponent_detectiveResultRepository(gameComponentParam);
    // Must come after the two assignments above, because create captures the current provider
    // field values; a null captured here would only fail later, on the first get.
    this.viewModelProvider = DoubleCheck.provider(DetectiveResultsModule_ViewModelFactory.create(detectiveResultsModuleParam, activityProvider, detectiveResultRepositoryProvider));
  }

  @Override
  public void inject(DetectiveResultActivity activity) {
    injectDetectiveResultActivity(activity);
  }

  @Override
  public void inject(DetectiveMapResultActivity activity) {
    injectDetectiveMapResultActivity(activity);
  }

  private DetectiveResultActivity injectDetectiveResultActivity(
      DetectiveResultActivity instance) {
    // The first call builds and caches the view model, and later calls from either activity reuse
    // that cached object.
    DetectiveResultActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  private DetectiveMapResultActivity injectDetectiveMapResultActivity(
      DetectiveMapResultActivity instance) {
    DetectiveMapResultActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private DetectiveResultsModule detectiveResultsModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder detectiveResultsModule(DetectiveResultsModule detectiveResultsModule) {
      this.detectiveResultsModule = Preconditions.checkNotNull(detectiveResultsModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public GameResultComponent build() {
      // Throws if no activity module was ever set; the setters already reject null, so a missing
      // call is the only way to fail here.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // An unset DetectiveResultsModule is replaced by a fresh default instance, so that module's
      // no-argument constructor must stay available.
      if (detectiveResultsModule == null) {
        this.detectiveResultsModule = new DetectiveResultsModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerGameResultComponent(activityModule, detectiveResultsModule, gameComponent);
    }
  }

  /**
   * Adapts the GameComponent's repository accessor to a Provider, so the view-model factory can
   * consume it like any other binding.
   */
  private static class com_privevan_ui_GameComponent_detectiveResultRepository implements Provider<DetectiveResultRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_detectiveResultRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public DetectiveResultRepository get() {
      // Throws at once if the parent component returns null, instead of handing a null repository
      // to the module.
      return Preconditions.checkNotNullFromComponent(gameComponent.detectiveResultRepository());
    }
  }
}
