/*
 * Wires the two feedback screens to their view models. A Builder collects an activity module, an
 * optional feedback module and a parent GameComponent, and the constructor builds a chain of
 * providers once. Repositories and network status are pulled from the GameComponent through small
 * adapter providers and fed into factory providers. Those factories, plus the activity, produce
 * the view models. Each inject call reads a view model from its provider and writes it into the
 * activity's field. The activity, both factories and both view models are memoized, so every
 * injection through one component instance reuses the same objects.
 */
package com.privevan.ui.feedback.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.map.ImageMatchRepository;
import com.privevan.map.MapRepository;
import com.privevan.map.QuestionRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.feedback.TesterFeedbackActivity;
import com.privevan.ui.feedback.TesterFeedbackActivity_MembersInjector;
import com.privevan.ui.feedback.TesterFeedbackViewModel;
import com.privevan.ui.feedback.repository.FeedbackRepository;
import com.privevan.ui.user_feedback.PlayerFeedbackActivity;
import com.privevan.ui.user_feedback.PlayerFeedbackActivity_MembersInjector;
import com.privevan.ui.user_feedback.PlayerFeedbackViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFeedbackComponent implements FeedbackComponent {
  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<MapRepository> mapRepositoryProvider;

  private Provider<QuestionRepository> questionRepositoryProvider;

  private Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  private Provider<FeedbackRepository> feedbackRepositoryProvider;

  private Provider<TesterFeedbackViewModel.Factory> viewModelFactoryProvider;

  private Provider<FragmentActivity> activityProvider;

  private Provider<TesterFeedbackViewModel> viewModelProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<PlayerFeedbackViewModel.Factory> userFeedbackviewModelFactoryProvider;

  private Provider<PlayerFeedbackViewModel> userFeedbackViewModelProvider;

  private DaggerFeedbackComponent(ActivityModule activityModuleParam,
      FeedbackModule feedbackModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, feedbackModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Assigns the provider fields in dependency order. Each create call captures the field values as
  // they stand at that moment, so moving a line above the assignment of a provider it reads would
  // pass null and fail on the first get.
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final FeedbackModule feedbackModuleParam, final GameComponent gameComponentParam) {
    // DoubleCheck makes the activity provider return one instance for the life of this component,
    // so both view model providers see the same activity.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // These adapters over the GameComponent are not memoized: each get calls through to the parent
    // component again.
    this.networkStatusProvider = new com_privevan_ui_GameComponent_networkStatus(gameComponentParam);
    this.mapRepositoryProvider = new com_privevan_ui_GameComponent_mapRepository(gameComponentParam);
    this.questionRepositoryProvider = new com_privevan_ui_GameComponent_questionRepository(gameComponentParam);
    this.imageMatchRepositoryProvider = new com_privevan_ui_GameComponent_imageMatchRepository(gameComponentParam);
    this.feedbackRepositoryProvider = new com_privevan_ui_GameComponent_feedbackRepository(gameComponentParam);
    // The tester factory needs five dependencies from the parent; because it is memoized, they are
    // fetched once, when the factory is first built.
    this.viewModelFactoryProvider = DoubleCheck.provider(FeedbackModule_ViewModelFactoryFactory.create(feedbackModuleParam, networkStatusProvider, mapRepositoryProvider, questionRepositoryProvider, imageMatchRepositoryProvider, feedbackRepositoryProvider));
    // The tester view model is memoized too, so injecting a second TesterFeedbackActivity through
    // this same component gets the same view model object.
    this.viewModelProvider = DoubleCheck.provider(FeedbackModule_ViewModelFactory.create(feedbackModuleParam, activityProvider, viewModelFactoryProvider));
    // Only the player path reads the location repository; its adapter is built here, just before
    // the factory that captures it.
    this.locationRepositoryProvider = new com_privevan_ui_GameComponent_locationRepository(gameComponentParam);
    // The player factory shares the feedback repository and network status adapters with the
    // tester factory but is its own memoized provider, built independently.
    this.userFeedbackviewModelFactoryProvider = DoubleCheck.provider(FeedbackModule_UserFeedbackviewModelFactoryFactory.create(feedbackModuleParam, feedbackRepositoryProvider, networkStatusProvider, locationRepositoryProvider));
    this.userFeedbackViewModelProvider = DoubleCheck.provider(FeedbackModule_UserFeedbackViewModelFactory.create(feedbackModuleParam, activityProvider, userFeedbackviewModelFactoryProvider));
  }

  @Override
  public void inject(TesterFeedbackActivity activity) {
    injectTesterFeedbackActivity(activity);
  }

  @Override
  public void inject(PlayerFeedbackActivity activity) {
    injectPlayerFeedbackActivity(activity);
  }

  // Calls the static setter directly rather than building a members injector. The first call
  // creates the view model and later calls return the cached one.
  private TesterFeedbackActivity injectTesterFeedbackActivity(TesterFeedbackActivity instance) {
    TesterFeedbackActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  private PlayerFeedbackActivity injectPlayerFeedbackActivity(PlayerFeedbackActivity instance) {
    PlayerFeedbackActivity_MembersInjector.injectVm(instance, userFeedbackViewModelProvider.get());
    return instance;
  }

  // Collects the inputs for one component; each setter rejects null at once with a
  // NullPointerException, and unset fields stay null.
  public static final class Builder {
    private ActivityModule activityModule;

    private FeedbackModule feedbackModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder feedbackModule(FeedbackModule feedbackModule) {
      this.feedbackModule = Preconditions.checkNotNull(feedbackModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * A missing activity module or game component fails here with an IllegalStateException; a
     * missing feedback module is replaced by a new instance made with no arguments.
     */
    public FeedbackComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (feedbackModule == null) {
        this.feedbackModule = new FeedbackModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerFeedbackComponent(activityModule, feedbackModule, gameComponent);
    }
  }

  // Adapts one GameComponent accessor to a Provider; the five adapters below follow the same shape
  // for their own type.
  private static class com_privevan_ui_GameComponent_networkStatus implements Provider<NetworkStatus> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_networkStatus(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public NetworkStatus get() {
      // A null from the parent component raises a NullPointerException when get runs, not when the
      // component is built.
      return Preconditions.checkNotNullFromComponent(gameComponent.networkStatus());
    }
  }

  private static class com_privevan_ui_GameComponent_mapRepository implements Provider<MapRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_mapRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public MapRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.mapRepository());
    }
  }

  private static class com_privevan_ui_GameComponent_questionRepository implements Provider<QuestionRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_questionRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public QuestionRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.questionRepository());
    }
  }

  private static class com_privevan_ui_GameComponent_imageMatchRepository implements Provider<ImageMatchRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_imageMatchRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ImageMatchRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.imageMatchRepository());
    }
  }

  private static class com_privevan_ui_GameComponent_feedbackRepository implements Provider<FeedbackRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_feedbackRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public FeedbackRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.feedbackRepository());
    }
  }

  private static class com_privevan_ui_GameComponent_locationRepository implements Provider<LocationRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_locationRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public LocationRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.locationRepository());
    }
  }
}
