/*
 * Builds the object graph that gives a TreasureListActivity its view model. The Builder needs an
 * ActivityModule and a GameComponent, and creates a TreasureListModule itself if none is given.
 * initialize wires the activity from the ActivityModule and both repositories from the
 * GameComponent into TreasureListModule_VmFactory. inject then takes the view model and writes it
 * into the activity through TreasureListActivity_MembersInjector. Unlike the treasure info graph,
 * no game settings are passed in.
 */
package com.privevan.ui.tasks.treasure.treasureList;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.data.tasks.treasure.TreasureRepository;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.GameComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerTreasureListComponent implements TreasureListComponent {
  // Wrapped in DoubleCheck, so the activity is obtained on first use and then reused by this
  // component.
  private Provider<FragmentActivity> activityProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<TreasureRepository> treasureRepositoryProvider;

  // Wrapped in DoubleCheck: the first inject builds the view model and later injects on the same
  // component get that same instance.
  private Provider<TreasureListViewModel> vmProvider;

  private DaggerTreasureListComponent(ActivityModule activityModuleParam,
      TreasureListModule treasureListModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, treasureListModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final TreasureListModule treasureListModuleParam, final GameComponent gameComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Neither repository provider caches anything; each get asks the GameComponent again.
    this.locationRepositoryProvider = new LocationRepositoryProvider(gameComponentParam);
    this.treasureRepositoryProvider = new TreasureRepositoryProvider(gameComponentParam);
    // Has to run after the three lines above, because the factory stores the provider references
    // it receives and would otherwise capture nulls.
    this.vmProvider = DoubleCheck.provider(TreasureListModule_VmFactory.create(treasureListModuleParam, activityProvider, locationRepositoryProvider, treasureRepositoryProvider));
  }

  @Override
  public void inject(TreasureListActivity activity) {
    injectTreasureListActivity(activity);
  }

  private TreasureListActivity injectTreasureListActivity(TreasureListActivity instance) {
    // The view model chain runs only here, at injection time, not when the component is built.
    TreasureListActivity_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private TreasureListModule treasureListModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // checkNotNull throws a NullPointerException on null, so null cannot be used to unset a
      // module.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder treasureListModule(TreasureListModule treasureListModule) {
      this.treasureListModule = Preconditions.checkNotNull(treasureListModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public TreasureListComponent build() {
      // Throws an IllegalStateException if the ActivityModule or the GameComponent is missing;
      // only the TreasureListModule falls back to a new instance.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (treasureListModule == null) {
        this.treasureListModule = new TreasureListModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerTreasureListComponent(activityModule, treasureListModule, gameComponent);
    }
  }

  private static final class LocationRepositoryProvider implements Provider<LocationRepository> {
    private final GameComponent gameComponent;

    LocationRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public LocationRepository get() {
      // Throws a NullPointerException if the GameComponent returns null, so the failure shows up
      // here instead of later inside the view model.
      return Preconditions.checkNotNullFromComponent(gameComponent.locationRepository());
    }
  }

  private static final class TreasureRepositoryProvider implements Provider<TreasureRepository> {
    private final GameComponent gameComponent;

    TreasureRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public TreasureRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.treasureRepository());
    }
  }
}
