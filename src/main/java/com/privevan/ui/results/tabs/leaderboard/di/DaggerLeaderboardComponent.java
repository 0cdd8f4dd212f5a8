/*
 * Wires a leaderboard fragment to its view model with Dagger. The builder collects a fragment
 * module, an optional leaderboard module and the parent game component, then initialize chains
 * providers so the game component's results repository feeds the view model factory, and that
 * factory plus the fragment feeds the view model. inject is the only entry point and writes that
 * view model into the fragment's vm field. The fragment, factory and view model providers are
 * memoized, so every injection through one component instance receives the same view model object.
 */
package com.privevan.ui.results.tabs.leaderboard.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.data.ResultsRepository;
import com.privevan.ui.results.tabs.leaderboard.LeaderboardFragment;
import com.privevan.ui.results.tabs.leaderboard.LeaderboardFragment_MembersInjector;
import com.privevan.ui.results.tabs.leaderboard.LeaderboardViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLeaderboardComponent implements LeaderboardComponent {
  private Provider<ResultsRepository> resultsRepositoryProvider;

  private Provider<Fragment> fragmentProvider;

  private Provider<LeaderboardViewModel.Factory> factoryProvider;

  private Provider<LeaderboardViewModel> vmProvider;

  private DaggerLeaderboardComponent(FragmentModule fragmentModuleParam,
      LeaderboardModule leaderboardModuleParam, GameComponent gameComponentParam) {

    initialize(fragmentModuleParam, leaderboardModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order; a provider created before its inputs were set
   * would capture null and fail on its first get().
   */
  private void initialize(final FragmentModule fragmentModuleParam,
      final LeaderboardModule leaderboardModuleParam,
      final GameComponent gameComponentParam) {

    // Not memoized itself, but it is only read by the memoized factory provider, so the game
    // component is asked for the repository once per component.
    this.resultsRepositoryProvider = new com_privevan_ui_GameComponent_resultsRepository(gameComponentParam);
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    this.factoryProvider = DoubleCheck.provider(LeaderboardModule_FactoryFactory.create(leaderboardModuleParam, resultsRepositoryProvider));
    this.vmProvider = DoubleCheck.provider(LeaderboardModule_VmFactory.create(leaderboardModuleParam, fragmentProvider, factoryProvider));
  }

  @Override
  public void inject(LeaderboardFragment f) {
    injectLeaderboardFragment(f);
  }

  private LeaderboardFragment injectLeaderboardFragment(LeaderboardFragment instance) {
    // The first call builds the factory and view model; later calls, even for a different fragment
    // instance, get that same object back.
    LeaderboardFragment_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private LeaderboardModule leaderboardModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder leaderboardModule(LeaderboardModule leaderboardModule) {
      this.leaderboardModule = Preconditions.checkNotNull(leaderboardModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * A missing fragment module or game component throws IllegalStateException here, while a
     * missing leaderboard module is replaced with a default-constructed one.
     */
    public LeaderboardComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      if (leaderboardModule == null) {
        this.leaderboardModule = new LeaderboardModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerLeaderboardComponent(fragmentModule, leaderboardModule, gameComponent);
    }
  }

  /**
   * Bridges the parent component's repository accessor into a Provider so it can be chained with
   * the module providers.
   */
  private static class com_privevan_ui_GameComponent_resultsRepository implements Provider<ResultsRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_resultsRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public ResultsRepository get() {
      // Throws NullPointerException if the game component returns null instead of handing null on
      // to the factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.resultsRepository());
    }
  }
}
