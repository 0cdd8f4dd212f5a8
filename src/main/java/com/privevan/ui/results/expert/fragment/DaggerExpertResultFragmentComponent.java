/*
 * Wires the object graph behind ExpertResultFragment. A Builder takes a FragmentModule, an
 * optional ExpertResultFragmentModule and a GameComponent. initialize combines a fragment provider
 * and a view model factory provider into a view model provider, and inject assigns that view model
 * to a fragment. All three providers keep their first value, so one component gives every injected
 * fragment the same view model.
 */
package com.privevan.ui.results.expert.fragment;

import androidx.fragment.app.Fragment;

import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.ui.GameComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerExpertResultFragmentComponent implements ExpertResultFragmentComponent {
  private Provider<Fragment> fragmentProvider;

  private Provider<ExpertResultFragmentViewModel.Factory> viewModelFactoryProvider;

  private Provider<ExpertResultFragmentViewModel> viewModelProvider;

  private DaggerExpertResultFragmentComponent(FragmentModule fragmentModuleParam,
      ExpertResultFragmentModule expertResultFragmentModuleParam,
      GameComponent gameComponentParam) {

    initialize(fragmentModuleParam, expertResultFragmentModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final ExpertResultFragmentModule expertResultFragmentModuleParam,
      final GameComponent gameComponentParam) {
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    // This factory needs no repository, so it depends on the module alone.
    this.viewModelFactoryProvider = DoubleCheck.provider(ExpertResultFragmentModule_ViewModelFactoryFactory.create(expertResultFragmentModuleParam));
    // Built last because create captures the current values of the two fields above; if they were
    // still unset it would hold null.
    this.viewModelProvider = DoubleCheck.provider(ExpertResultFragmentModule_ViewModelFactory.create(expertResultFragmentModuleParam, fragmentProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(ExpertResultFragment expertResultFragment) {
    injectExpertResultFragment(expertResultFragment);
  }

  private ExpertResultFragment injectExpertResultFragment(
      ExpertResultFragment instance) {
    // The first get creates the fragment, the factory and the view model in turn; later calls
    // return the cached view model.
    ExpertResultFragment_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private ExpertResultFragmentModule expertResultFragmentModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder expertResultFragmentModule(
        ExpertResultFragmentModule expertResultFragmentModule) {
      this.expertResultFragmentModule = Preconditions.checkNotNull(expertResultFragmentModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public ExpertResultFragmentComponent build() {
      // Throws IllegalStateException if fragmentModule or gameComponent was never set; only
      // expertResultFragmentModule gets a no-argument default.
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      if (expertResultFragmentModule == null) {
        this.expertResultFragmentModule = new ExpertResultFragmentModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerExpertResultFragmentComponent(fragmentModule, expertResultFragmentModule, gameComponent);
    }
  }
}
