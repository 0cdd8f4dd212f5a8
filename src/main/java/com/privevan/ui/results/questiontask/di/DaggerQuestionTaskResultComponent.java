/*
 * Builds and injects the view model for the question-task result screen. A Builder collects an
 * ActivityModule, an optional QuestionTaskResultModule and a GameComponent. The component then
 * chains providers: the GameComponent's repository feeds the module's view-model factory, and that
 * factory plus the activity feed the module's viewModel method. Calling inject pulls the view
 * model from this chain and stores it in the activity. The activity, factory and view-model
 * providers are wrapped in DoubleCheck, so one component instance creates each of them at most
 * once and reuses it for every later injection.
 */
package com.privevan.ui.results.questiontask.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.questiontask.QuestionTaskResultActivity;
import com.privevan.ui.results.questiontask.QuestionTaskResultActivity_MembersInjector;
import com.privevan.ui.results.questiontask.QuestionTaskResultViewModel;
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerQuestionTaskResultComponent implements QuestionTaskResultComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<QuestionTaskResultViewModel.Factory> viewModelFactoryProvider;

  private Provider<QuestionTaskResultRepository> questionTaskResultRepositoryProvider;

  private Provider<QuestionTaskResultViewModel> viewModelProvider;

  private DaggerQuestionTaskResultComponent(ActivityModule activityModuleParam,
      QuestionTaskResultModule questionTaskResultModuleParam, GameComponent gameComponentParam) {

    // The builder has already rejected a missing ActivityModule or GameComponent and filled in a
    // default QuestionTaskResultModule, so none of these arguments is null here.
    initialize(activityModuleParam, questionTaskResultModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final QuestionTaskResultModule questionTaskResultModuleParam,
      final GameComponent gameComponentParam) {
    // DoubleCheck memoizes the activity, so every consumer of this component gets the same object
    // from ActivityModule.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Not memoized itself: each get asks GameComponent again. The DoubleCheck on the factory below
    // means it is asked at most once per component in practice.
    this.questionTaskResultRepositoryProvider = new com_privevan_ui_GameComponent_questionTaskResultRepository(gameComponentParam);
    // Must come after the repository provider is assigned, because create captures the provider
    // reference as it is now; if the field were still null, the factory would fail when first
    // used.
    this.viewModelFactoryProvider = DoubleCheck.provider(QuestionTaskResultModule_ViewModelFactoryFactory.create(questionTaskResultModuleParam, questionTaskResultRepositoryProvider));
    // Assigned last because it captures both providers set above. The activity passed to the
    // module's viewModel method comes from ActivityModule, not from the instance being injected.
    this.viewModelProvider = DoubleCheck.provider(QuestionTaskResultModule_ViewModelFactory.create(questionTaskResultModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(QuestionTaskResultActivity activity) {
    injectQuestionTaskResultActivity(activity);
  }

  private QuestionTaskResultActivity injectQuestionTaskResultActivity(
      QuestionTaskResultActivity instance) {
    // The first call lazily builds the factory and then the view model. Later injections through
    // this same component receive that same view model object.
    QuestionTaskResultActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private QuestionTaskResultModule questionTaskResultModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Each setter rejects null at once, so a bad argument fails at the call rather than later in
      // build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder questionTaskResultModule(QuestionTaskResultModule questionTaskResultModule) {
      this.questionTaskResultModule = Preconditions.checkNotNull(questionTaskResultModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public QuestionTaskResultComponent build() {
      // ActivityModule and GameComponent are required, and build fails if either was never set.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // QuestionTaskResultModule is optional; when not supplied, a new instance from its
      // no-argument constructor is used.
      if (questionTaskResultModule == null) {
        this.questionTaskResultModule = new QuestionTaskResultModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerQuestionTaskResultComponent(activityModule, questionTaskResultModule, gameComponent);
    }
  }

  // Adapts the GameComponent's repository accessor to the Provider interface the factory chain
  // expects.
  private static class com_privevan_ui_GameComponent_questionTaskResultRepository implements Provider<QuestionTaskResultRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_questionTaskResultRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public QuestionTaskResultRepository get() {
      // A null repository from GameComponent fails here immediately instead of reaching the
      // view-model factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.questionTaskResultRepository());
    }
  }
}
