/*
 * Builds the object graph for the question-task result detail screen and injects a view model into
 * QuestionTaskResultDetailActivity. The Builder requires an activity module, a detail module and
 * the game component, and the private constructor runs initialize before the component is
 * returned. Game settings and the item question feed the view-model factory provider, which
 * together with the activity provider feeds the view-model provider. Every module-backed provider
 * is wrapped in DoubleCheck, so each of those values is created once per component and shared by
 * later inject calls.
 */
package com.privevan.ui.results.questiontask.detail.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.api.events.struct.Settings;
import com.privevan.api.objects.struct.ItemQuestion;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.questiontask.detail.QuestionTaskResultDetailActivity;
import com.privevan.ui.results.questiontask.detail.QuestionTaskResultDetailActivity_MembersInjector;
import com.privevan.ui.results.questiontask.detail.QuestionTaskResultDetailViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerQuestionTaskResultDetailComponent implements QuestionTaskResultDetailComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<ItemQuestion> itemQuestionProvider;

  private Provider<QuestionTaskResultDetailViewModel.Factory> viewModelFactoryProvider;

  private Provider<QuestionTaskResultDetailViewModel> viewModelProvider;

  /**
   * Not cached: each get asks the game component again, though its only reader here is the cached
   * factory provider.
   */
  private Provider<Settings> gameSettingsProvider;

  private DaggerQuestionTaskResultDetailComponent(ActivityModule activityModuleParam,
      QuestionTaskResultDetailModule questionTaskResultDetailModuleParam,
      GameComponent gameComponentParam) {

    initialize(activityModuleParam, questionTaskResultDetailModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final QuestionTaskResultDetailModule questionTaskResultDetailModuleParam,
      final GameComponent gameComponentParam) {
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Settings and item-question providers must be assigned before the factory provider, and that
    // one before the view-model provider, because each create call captures the provider
    // references as they stand.
    this.gameSettingsProvider = new GameComponentGameSettingsProvider(gameComponentParam);
    this.itemQuestionProvider =
        DoubleCheck.provider(QuestionTaskResultDetailModule_ItemQuestionFactory.create(
        questionTaskResultDetailModuleParam));
    this.viewModelFactoryProvider =
        DoubleCheck.provider(QuestionTaskResultDetailModule_ViewModelFactoryFactory.create(
        questionTaskResultDetailModuleParam, gameSettingsProvider, itemQuestionProvider));
    this.viewModelProvider =
        DoubleCheck.provider(QuestionTaskResultDetailModule_ViewModelFactory.create(
        questionTaskResultDetailModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(QuestionTaskResultDetailActivity activity) {
    injectQuestionTaskResultDetailActivity(activity);
  }

  /**
   * The first get builds the item question, settings, factory and activity; any later inject, even
   * for another activity instance, gets the same view model.
   */
  private QuestionTaskResultDetailActivity injectQuestionTaskResultDetailActivity(
      QuestionTaskResultDetailActivity instance) {
    QuestionTaskResultDetailActivity_MembersInjector.injectVm(instance,
        viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private QuestionTaskResultDetailModule questionTaskResultDetailModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder questionTaskResultDetailModule(
        QuestionTaskResultDetailModule questionTaskResultDetailModuleParam) {
      this.questionTaskResultDetailModule = Preconditions.checkNotNull(questionTaskResultDetailModuleParam);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponentParam) {
      this.gameComponent = Preconditions.checkNotNull(gameComponentParam);
      return this;
    }

    /**
     * Unlike a module with a no-argument default, all three inputs must be set; any one left unset
     * makes checkBuilderRequirement throw IllegalStateException.
     */
    public QuestionTaskResultDetailComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(questionTaskResultDetailModule, QuestionTaskResultDetailModule.class);
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerQuestionTaskResultDetailComponent(activityModule, questionTaskResultDetailModule, gameComponent);
    }
  }

  /**
   * Exposes the game component's settings as a Provider; a null result throws NullPointerException
   * in get.
   */
  private static class GameComponentGameSettingsProvider implements Provider<Settings> {
    private final GameComponent gameComponent;

    GameComponentGameSettingsProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public Settings get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.gameSettings());
    }
  }
}
