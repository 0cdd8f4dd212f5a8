/*
 * Builds the object graph for GspotResultActivity and stores its view model in the activity. The
 * Builder collects a required ActivityModule, an optional GspotResultModule and a required
 * GameComponent, and build() passes them to initialize. initialize chains the providers: activity
 * and repository feed the view model factory, and the activity and factory feed the view model.
 * inject then pulls the view model and writes it into the activity's vm field. The activity,
 * factory and view model providers are wrapped in DoubleCheck, so each value is created once per
 * component and reused afterwards.
 */
package com.privevan.ui.results.gspot.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.results.gspot.GspotResultActivity;
import com.privevan.ui.results.gspot.GspotResultActivity_MembersInjector;
import com.privevan.ui.results.gspot.GspotResultViewModel;
import com.privevan.ui.results.gspot.repository.GspotResultRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGspotResultComponent implements GspotResultComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<GspotResultRepository> gspotResultRepositoryProvider;

  private Provider<GspotResultViewModel.Factory> viewModelFactoryProvider;

  private Provider<GspotResultViewModel> viewModelProvider;

  private DaggerGspotResultComponent(ActivityModule activityModuleParam,
      GspotResultModule gspotResultModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, gspotResultModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final GspotResultModule gspotResultModuleParam, final GameComponent gameComponentParam) {
    // DoubleCheck memoizes the activity from ActivityModule, so every view model request made
    // through this component sees the same FragmentActivity.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Not wrapped in DoubleCheck: each get() asks the GameComponent again, so whether the
    // repository is shared depends on the GameComponent.
    this.gspotResultRepositoryProvider = new GspotResultRepositoryProvider(gameComponentParam);
    // The order of these assignments matters, because each create call receives fields set on the
    // lines above; moving a line earlier would hand it a null provider that fails only when get()
    // runs.
    this.viewModelFactoryProvider = DoubleCheck.provider(GspotResultModule_ViewModelFactoryFactory.create(gspotResultModuleParam, gspotResultRepositoryProvider));
    this.viewModelProvider = DoubleCheck.provider(GspotResultModule_ViewModelFactory.create(gspotResultModuleParam, activityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(GspotResultActivity target) {
    injectGspotResultActivity(target);
  }

  private GspotResultActivity injectGspotResultActivity(GspotResultActivity instance) {
    // viewModelProvider is memoized, so a second inject through the same component gives that
    // activity the same view model instance as the first.
    GspotResultActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private GspotResultModule gspotResultModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Each setter rejects null at once through checkNotNull, so a missing value can only reach
      // build() as a field that was never set.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder gspotResultModule(GspotResultModule gspotResultModule) {
      this.gspotResultModule = Preconditions.checkNotNull(gspotResultModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public GspotResultComponent build() {
      // checkBuilderRequirement throws IllegalStateException if activityModule or gameComponent
      // was never set; GspotResultModule alone is optional and gets a fresh default instance.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (gspotResultModule == null) {
        this.gspotResultModule = new GspotResultModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerGspotResultComponent(activityModule, gspotResultModule, gameComponent);
    }
  }

  private static class GspotResultRepositoryProvider implements Provider<GspotResultRepository> {
    private final GameComponent gameComponent;

    GspotResultRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GspotResultRepository get() {
      // Fails here if the GameComponent returns null for the repository, instead of passing null
      // on to the view model factory.
      return Preconditions.checkNotNullFromComponent(gameComponent.gspotResultRepository());
    }
  }
}
