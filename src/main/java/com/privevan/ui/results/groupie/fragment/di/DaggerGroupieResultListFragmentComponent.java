/*
 * Dagger component for GroupieResultListFragment. A cached fragment from FragmentModule and a
 * cached view-model factory, which the module makes without further inputs, are combined by the
 * module into a cached GroupieResultListViewModel. Builder gathers the modules and the parent
 * GameComponent, initialize wires the providers once, and inject stores the view model in the
 * fragment.
 */
package com.privevan.ui.results.groupie.fragment.di;

import androidx.fragment.app.Fragment;

import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.groupie.fragment.GroupieResultListFragment;
import com.privevan.ui.results.groupie.fragment.GroupieResultListFragment_MembersInjector;
import com.privevan.ui.results.groupie.fragment.GroupieResultListViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGroupieResultListFragmentComponent implements GroupieResultListFragmentComponent {
  private Provider<Fragment> fragmentProvider;

  private Provider<GroupieResultListViewModel.Factory> viewModelFactoryProvider;

  private Provider<GroupieResultListViewModel> viewModelProvider;

  private DaggerGroupieResultListFragmentComponent(FragmentModule fragmentModuleParam,
      GroupieResultListFragmentModule groupieResultListFragmentModuleParam,
      GameComponent gameComponentParam) {
    initialize(fragmentModuleParam, groupieResultListFragmentModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FragmentModule fragmentModuleParam,
      final GroupieResultListFragmentModule groupieResultListFragmentModuleParam,
      final GameComponent gameComponentParam) {
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    // The factory provider needs only the module, so its position relative to the fragment
    // provider does not matter.
    this.viewModelFactoryProvider = DoubleCheck.provider(GroupieResultListFragmentModule_ViewModelFactoryFactory.create(groupieResultListFragmentModuleParam));
    // This line must follow both lines above because it captures fragmentProvider and
    // viewModelFactoryProvider. With DoubleCheck, the fragment and the view model are each created
    // once per component.
    this.viewModelProvider = DoubleCheck.provider(GroupieResultListFragmentModule_ViewModelFactory.create(groupieResultListFragmentModuleParam, fragmentProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(GroupieResultListFragment fragment) {
    injectGroupieResultListFragment(fragment);
  }

  private GroupieResultListFragment injectGroupieResultListFragment(
      GroupieResultListFragment instance) {
    // Injecting a second fragment with the same component hands it the view model made for the
    // first, because viewModelProvider caches its result.
    GroupieResultListFragment_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private GroupieResultListFragmentModule groupieResultListFragmentModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // The setters reject null at once with NullPointerException, so build only sees fields that
      // were never set, never explicit nulls.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder groupieResultListFragmentModule(
        GroupieResultListFragmentModule groupieResultListFragmentModule) {
      this.groupieResultListFragmentModule = Preconditions.checkNotNull(groupieResultListFragmentModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public GroupieResultListFragmentComponent build() {
      // build throws IllegalStateException unless fragmentModule and gameComponent are set. A
      // missing list-fragment module is replaced by a new default instance instead.
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      if (groupieResultListFragmentModule == null) {
        this.groupieResultListFragmentModule = new GroupieResultListFragmentModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerGroupieResultListFragmentComponent(fragmentModule, groupieResultListFragmentModule, gameComponent);
    }
  }
}
