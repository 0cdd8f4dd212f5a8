/*
 * Wires a team result fragment to its view model with Dagger. The builder collects a fragment
 * module, an optional team result module and the parent game component; initialize then turns four
 * game component accessors (results, image match and question repositories plus game settings)
 * into providers that feed the view model factory, and that factory plus the fragment feeds the
 * view model. inject is the only entry point and writes the view model into the fragment's vm
 * field. The fragment, factory and view model providers are memoized, so one component instance
 * hands every injected fragment the same view model.
 */
package com.privevan.ui.results.tabs.teamresult.di;

import androidx.fragment.app.Fragment;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.map.ImageMatchRepository;
import com.privevan.map.QuestionRepository;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.data.ResultsRepository;
import com.privevan.ui.results.tabs.teamresult.TeamResultFragment;
import com.privevan.ui.results.tabs.teamresult.TeamResultFragment_MembersInjector;
import com.privevan.ui.results.tabs.teamresult.TeamResultViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTeamResultComponent implements TeamResultComponent {
  /**
   * The four game component providers below are not memoized, but only the memoized factory
   * provider reads them, so each accessor runs once per component.
   */
  private Provider<ResultsRepository> resultsRepositoryProvider;

  private Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  private Provider<QuestionRepository> questionRepositoryProvider;

  private Provider<Settings> gameSettingsProvider;

  private Provider<Fragment> fragmentProvider;

  private Provider<TeamResultViewModel.Factory> factoryProvider;

  private Provider<TeamResultViewModel> vmProvider;

  private DaggerTeamResultComponent(FragmentModule fragmentModuleParam,
      TeamResultModule teamResultModuleParam, GameComponent gameComponentParam) {

    initialize(fragmentModuleParam, teamResultModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order; a provider built before its inputs were set would
   * capture null and fail on its first get().
   */
  private void initialize(final FragmentModule fragmentModuleParam,
      final TeamResultModule teamResultModuleParam,
      final GameComponent gameComponentParam) {

    this.resultsRepositoryProvider = new com_privevan_ui_GameComponent_resultsRepository(gameComponentParam);
    this.imageMatchRepositoryProvider = new com_privevan_ui_GameComponent_imageMatchRepository(gameComponentParam);
    this.questionRepositoryProvider = new com_privevan_ui_GameComponent_questionRepository(gameComponentParam);
    this.gameSettingsProvider = new com_privevan_ui_GameComponent_gameSettings(gameComponentParam);
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    // The four inputs are passed in the order results, image match, question, settings, which must
    // match the TeamResultModule_FactoryFactory constructor.
    this.factoryProvider = DoubleCheck.provider(TeamResultModule_FactoryFactory.create(teamResultModuleParam, resultsRepositoryProvider, imageMatchRepositoryProvider, questionRepositoryProvider, gameSettingsProvider));
    this.vmProvider = DoubleCheck.provider(TeamResultModule_VmFactory.create(teamResultModuleParam, fragmentProvider, factoryProvider));
  }

  @Override
  public void inject(TeamResultFragment f) {
    injectTeamResultFragment(f);
  }

  private TeamResultFragment injectTeamResultFragment(TeamResultFragment instance) {
    // The first call builds all four inputs, the factory and the view model; later calls, even for
    // a different fragment instance, get that same view model back.
    TeamResultFragment_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private TeamResultModule teamResultModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder teamResultModule(TeamResultModule teamResultModule) {
      this.teamResultModule = Preconditions.checkNotNull(teamResultModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * A missing fragment module or game component throws IllegalStateException here, while a
     * missing team result module is replaced with a default-constructed one.
     */
    public TeamResultComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      if (teamResultModule == null) {
        this.teamResultModule = new TeamResultModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerTeamResultComponent(fragmentModule, teamResultModule, gameComponent);
    }
  }

  /**
   * Each nested provider below bridges one game component accessor into a Provider so it can be
   * chained with the module providers.
   */
  private static class com_privevan_ui_GameComponent_gameSettings implements Provider<Settings> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_gameSettings(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public Settings get() {
      // Throws NullPointerException if the game component returns null settings instead of passing
      // null on to the factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.gameSettings());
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

  private static class com_privevan_ui_GameComponent_resultsRepository implements Provider<ResultsRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_resultsRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ResultsRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.resultsRepository());
    }
  }
}
