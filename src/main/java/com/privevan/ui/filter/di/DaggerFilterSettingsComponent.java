/*
 * Builds and holds the object graph that injects a FilterSettingsActivity. The Builder collects an
 * ActivityModule, an optional FilterSettingsModule and a GameComponent. initialize wires providers
 * in dependency order: activity, then view-model factory, then the view model that needs both.
 * inject then writes that view model, and the game settings read from the GameComponent, into the
 * activity's fields.
 */
package com.privevan.ui.filter.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.filter.FilterSettingsActivity;
import com.privevan.ui.filter.FilterSettingsActivity_MembersInjector;
import com.privevan.ui.filter.FilterSettingsViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFilterSettingsComponent implements FilterSettingsComponent {
  // Kept so that gameSettings is asked of the parent component at each injection rather than
  // cached in this component.
  private final GameComponent gameComponent;

  private Provider<FragmentActivity> activityProvider;

  private Provider<FilterSettingsViewModel.Factory> viewmodelFactoryProvider;

  private Provider<FilterSettingsViewModel> viewmodelProvider;

  private DaggerFilterSettingsComponent(ActivityModule activityModuleParam,
      FilterSettingsModule filterSettingsModuleParam, GameComponent gameComponentParam) {
    this.gameComponent = gameComponentParam;
    initialize(activityModuleParam, filterSettingsModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final FilterSettingsModule filterSettingsModuleParam,
      final GameComponent gameComponentParam) {
    // DoubleCheck wraps each provider so its value is created once per component and then reused.
    // The view-model provider is built last because it takes the two providers assigned before it.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.viewmodelFactoryProvider = DoubleCheck.provider(FilterSettingsModule_ViewmodelFactoryFactory.create(filterSettingsModuleParam));
    this.viewmodelProvider = DoubleCheck.provider(FilterSettingsModule_ViewmodelFactory.create(filterSettingsModuleParam, activityProvider, viewmodelFactoryProvider));
  }

  @Override
  public void inject(FilterSettingsActivity activity) {
    injectFilterSettingsActivity(activity);
  }

  private FilterSettingsActivity injectFilterSettingsActivity(FilterSettingsActivity instance) {
    FilterSettingsActivity_MembersInjector.injectVm(instance, viewmodelProvider.get());
    // Throws if the GameComponent returns null settings, so a missing value fails at injection
    // rather than later inside the activity.
    FilterSettingsActivity_MembersInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(gameComponent.gameSettings()));
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private FilterSettingsModule filterSettingsModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder filterSettingsModule(FilterSettingsModule filterSettingsModule) {
      this.filterSettingsModule = Preconditions.checkNotNull(filterSettingsModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    /**
     * ActivityModule and GameComponent are required and throw if never set; only
     * FilterSettingsModule falls back to a new default instance.
     */
    public FilterSettingsComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (filterSettingsModule == null) {
        this.filterSettingsModule = new FilterSettingsModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerFilterSettingsComponent(activityModule, filterSettingsModule, gameComponent);
    }
  }
}
