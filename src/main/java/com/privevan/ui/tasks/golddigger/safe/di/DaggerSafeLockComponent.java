/*
 * Builds the Dagger object graph that gives a SafeLockFragment its view model. The Builder
 * collects a FragmentModule, a SafeLockModule and a GameComponent, and build checks that all three
 * are set. initialize then feeds a fragment provider into the view model factory. Both providers
 * are wrapped in DoubleCheck, so each component instance creates one fragment reference and one
 * view model, and every inject call on the same component receives that same view model.
 */
package com.privevan.ui.tasks.golddigger.safe.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.golddigger.safe.SafeLockFragment;
import com.privevan.ui.tasks.golddigger.safe.SafeLockFragment_MembersInjector;
import com.privevan.ui.tasks.golddigger.safe.SafeLockViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSafeLockComponent implements SafeLockComponent {
  private Provider<Fragment> fragmentProvider;

  private Provider<SafeLockViewModel> vmProvider;

  private DaggerSafeLockComponent(FragmentModule fragmentModuleParam,
      SafeLockModule safeLockModuleParam, GameComponent gameComponentParam) {
    initialize(fragmentModuleParam, safeLockModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final SafeLockModule safeLockModuleParam, final GameComponent gameComponentParam) {
    // This line must run before the next one, which reads this field; swapping them would give the
    // view model factory a null provider.
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    this.vmProvider = DoubleCheck.provider(SafeLockModule_VmFactory.create(safeLockModuleParam, fragmentProvider));
  }

  @Override
  public void inject(SafeLockFragment installer) {
    injectSafeLockFragment(installer);
  }

  private SafeLockFragment injectSafeLockFragment(SafeLockFragment instance) {
    // Calls the static injector directly with the cached view model instead of going through a
    // MembersInjector instance.
    SafeLockFragment_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private SafeLockModule safeLockModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder safeLockModule(SafeLockModule safeLockModule) {
      this.safeLockModule = Preconditions.checkNotNull(safeLockModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first missing input; none of the three has a default
     * here.
     */
    public SafeLockComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(safeLockModule, SafeLockModule.class);
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerSafeLockComponent(fragmentModule, safeLockModule, gameComponent);
    }
  }
}
