/*
 * Builds the graph that injects a ResultsViewModel into ResultsFragment. The Builder must receive
 * a FragmentModule and a GameComponent, and ResultsModule falls back to a default instance.
 * initialize joins a cached fragment provider and a cached ResultsViewModel.Factory provider into
 * a cached view-model provider. Repeated injections from one component therefore share one view
 * model.
 */
package com.privevan.ui.results.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.ResultsFragment;
import com.privevan.ui.results.ResultsFragment_MembersInjector;
import com.privevan.ui.results.ResultsViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerResultsComponent implements ResultsComponent {
  private Provider<Fragment> fragmentProvider;

  private Provider<ResultsViewModel.Factory> vmFactoryProvider;

  private Provider<ResultsViewModel> vmProvider;

  private DaggerResultsComponent(FragmentModule fragmentModuleParam,
      ResultsModule resultsModuleParam, GameComponent gameComponentParam) {
    initialize(fragmentModuleParam, resultsModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(FragmentModule fragmentModuleParam,
      final ResultsModule resultsModuleParam, final GameComponent gameComponentParam) {
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    this.vmFactoryProvider = DoubleCheck.provider(ResultsModule_VmFactoryFactory.create(resultsModuleParam));
    // Must follow the two assignments above, since create captures the provider fields as they are
    // at this moment.
    this.vmProvider = DoubleCheck.provider(ResultsModule_VmFactory.create(resultsModuleParam, fragmentProvider, vmFactoryProvider));
  }

  @Override
  public void inject(ResultsFragment fragment) {
    injectResultsFragment(fragment);
  }

  private ResultsFragment injectResultsFragment(ResultsFragment instance) {
    // On the first call, the cached provider resolves the fragment and the factory and builds the
    // view model; later calls reuse that view model.
    ResultsFragment_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private ResultsModule resultsModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder resultsModule(ResultsModule resultsModule) {
      this.resultsModule = Preconditions.checkNotNull(resultsModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public ResultsComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      // An absent ResultsModule is replaced by a new default one, so only the fragment module and
      // the game component are mandatory.
      if (resultsModule == null) {
        this.resultsModule = new ResultsModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerResultsComponent(fragmentModule, resultsModule, gameComponent);
    }
  }
}
