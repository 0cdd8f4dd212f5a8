/*
 * Builds the object graph for the sprinter result detail screen and injects its view model into
 * SprinterResultDetailActivity. The Builder must receive both an ActivityModule and a
 * SprinterResultDetailModule before build(). initialize then chains memoized providers: the Game
 * feeds the view-model factory, and the activity plus that factory feed the view model. inject
 * takes the view model from the last provider and assigns it through the members injector's static
 * injectVm.
 */
package com.privevan.ui.results.sprinter.detail.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.api.pacman.struct.Game;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.results.sprinter.detail.SprinterResultDetailActivity;
import com.privevan.ui.results.sprinter.detail.SprinterResultDetailActivity_MembersInjector;
import com.privevan.ui.results.sprinter.detail.SprinterResultDetailViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerSprinterResultDetailComponent implements SprinterResultDetailComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<Game> gameProvider;

  private Provider<SprinterResultDetailViewModel.Factory> viewModelFactoryProvider;

  private Provider<SprinterResultDetailViewModel> viewModelProvider;

  private DaggerSprinterResultDetailComponent(ActivityModule activityModuleParam,
      SprinterResultDetailModule sprinterResultDetailModuleParam) {

    initialize(activityModuleParam, sprinterResultDetailModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters, because each provider is created after the fields it passes to create.
  // gameProvider precedes viewModelFactoryProvider, and both activityProvider and
  // viewModelFactoryProvider precede viewModelProvider; moving a line up would hand a null
  // provider to a factory.
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final SprinterResultDetailModule sprinterResultDetailModuleParam) {
    // DoubleCheck.provider wraps each factory so the first get() runs the module method and every
    // later get() on this component returns that same instance.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.gameProvider = DoubleCheck.provider(SprinterResultDetailModule_GameFactory.create(sprinterResultDetailModuleParam));
    this.viewModelFactoryProvider = DoubleCheck.provider(SprinterResultDetailModule_ViewModelFactoryFactory.create(sprinterResultDetailModuleParam, gameProvider));
    this.viewModelProvider = DoubleCheck.provider(SprinterResultDetailModule_ViewModelFactory.create(sprinterResultDetailModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(SprinterResultDetailActivity activity) {
    injectSprinterResultDetailActivity(activity);
  }

  private SprinterResultDetailActivity injectSprinterResultDetailActivity(
      SprinterResultDetailActivity instance) {
    // Because viewModelProvider is memoized, injecting a second activity with the same component
    // gives it the view model created for the first.
    SprinterResultDetailActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private SprinterResultDetailModule sprinterResultDetailModule;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder sprinterResultDetailModule(
        SprinterResultDetailModule sprinterResultDetailModule) {
      this.sprinterResultDetailModule = Preconditions.checkNotNull(sprinterResultDetailModule);
      return this;
    }

    public SprinterResultDetailComponent build() {
      // build throws IllegalStateException if either module was never set; neither has a default
      // here.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(sprinterResultDetailModule, SprinterResultDetailModule.class);
      return new DaggerSprinterResultDetailComponent(activityModule, sprinterResultDetailModule);
    }
  }
}
