/*
 * Builds the object graph that gives a TreasureInfoActivity its view model. The Builder needs an
 * ActivityModule and a GameComponent, and creates a TreasureInfoModule itself if none is given.
 * The constructor wires all providers once in initialize. The activity comes from the
 * ActivityModule, while the two repositories and the game settings are fetched from the
 * GameComponent each time they are asked for. Those four providers feed
 * TreasureInfoModule_VmFactory, and inject takes the view model from it and writes it into the
 * activity through TreasureInfoActivity_MembersInjector.
 */
package com.privevan.ui.tasks.treasure.treasureInfo;

import androidx.fragment.app.FragmentActivity;

import com.privevan.api.events.struct.Settings;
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
public final class DaggerTreasureInfoComponent implements TreasureInfoComponent {
  // Wrapped in DoubleCheck, so the module's activity is obtained on first use and reused for the
  // life of this component.
  private Provider<FragmentActivity> activityProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<TreasureRepository> treasureRepositoryProvider;

  private Provider<Settings> gameSettingsProvider;

  // Also wrapped in DoubleCheck: the first inject builds the view model, and every later inject on
  // the same component receives that same instance.
  private Provider<TreasureInfoViewModel> vmProvider;

  private DaggerTreasureInfoComponent(ActivityModule activityModuleParam,
      TreasureInfoModule treasureInfoModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, treasureInfoModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final TreasureInfoModule treasureInfoModuleParam, final GameComponent gameComponentParam) {
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // These three providers keep no instance of their own; each get goes back to the
    // GameComponent, so any reuse of repositories or settings is decided there.
    this.locationRepositoryProvider = new LocationRepositoryProvider(gameComponentParam);
    this.treasureRepositoryProvider = new TreasureRepositoryProvider(gameComponentParam);
    this.gameSettingsProvider = new GameSettingsProvider(gameComponentParam);
    // Must come last, because the factory keeps the provider references it is given; if this line
    // ran before the lines above, it would capture null fields.
    this.vmProvider = DoubleCheck.provider(TreasureInfoModule_VmFactory.create(treasureInfoModuleParam, activityProvider, locationRepositoryProvider, treasureRepositoryProvider, gameSettingsProvider));
  }

  @Override
  public void inject(TreasureInfoActivity activity) {
    injectTreasureInfoActivity(activity);
  }

  // Pulls the view model only now, so the factory chain and the GameComponent calls run at
  // injection time, not when the component is built.
  private TreasureInfoActivity injectTreasureInfoActivity(TreasureInfoActivity instance) {
    TreasureInfoActivity_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private TreasureInfoModule treasureInfoModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // checkNotNull throws a NullPointerException on null, so passing null cannot be used to
      // clear a module already set.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder treasureInfoModule(TreasureInfoModule treasureInfoModule) {
      this.treasureInfoModule = Preconditions.checkNotNull(treasureInfoModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public TreasureInfoComponent build() {
      // checkBuilderRequirement throws an IllegalStateException if the ActivityModule or the
      // GameComponent was never set; only the TreasureInfoModule has a default.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (treasureInfoModule == null) {
        this.treasureInfoModule = new TreasureInfoModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerTreasureInfoComponent(activityModule, treasureInfoModule, gameComponent);
    }
  }

  private static final class LocationRepositoryProvider implements Provider<LocationRepository> {
    private final GameComponent gameComponent;

    LocationRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public LocationRepository get() {
      // checkNotNullFromComponent throws a NullPointerException if the GameComponent hands back
      // null, so a missing repository fails here rather than inside the view model.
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

  private static final class GameSettingsProvider implements Provider<Settings> {
    private final GameComponent gameComponent;

    GameSettingsProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public Settings get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.gameSettings());
    }
  }
}
