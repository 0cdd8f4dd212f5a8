/*
 * Wires GoldDiggerListActivity to a GoldDiggerListViewModel built from the activity and a
 * GoldDiggerRepository taken from the parent GameComponent. The Builder requires ActivityModule
 * and GameComponent and creates a GoldDiggerListModule if none is given; initialize then links the
 * providers, and inject stores the view model in the activity's vm field. The activity and
 * view-model providers are cached per component by DoubleCheck, while the repository provider asks
 * GameComponent afresh on each get.
 */
package com.privevan.ui.tasks.golddigger.list.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;
import com.privevan.ui.tasks.golddigger.list.GoldDiggerListActivity;
import com.privevan.ui.tasks.golddigger.list.GoldDiggerListActivity_MembersInjector;
import com.privevan.ui.tasks.golddigger.list.GoldDiggerListViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGoldDiggerListComponent implements GoldDiggerListComponent {
  private Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  private Provider<FragmentActivity> activityProvider;

  private Provider<GoldDiggerListViewModel> vmProvider;

  private final DaggerGoldDiggerListComponent goldDiggerListComponent = this;

  private DaggerGoldDiggerListComponent(ActivityModule activityModuleParam,
      GoldDiggerListModule goldDiggerListModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, goldDiggerListModuleParam, gameComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final GoldDiggerListModule goldDiggerListModuleParam,
      final GameComponent gameComponentParam) {
    // The repository provider is assigned first and activityProvider second because vmProvider
    // below captures both; reversing the order would hand it nulls.
    this.goldDiggerRepositoryProvider = new GameComponentGoldDiggerRepositoryProvider(gameComponentParam);
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    this.vmProvider = DoubleCheck.provider(GoldDiggerListModule_VmFactory.create(goldDiggerListModuleParam, activityProvider, goldDiggerRepositoryProvider));
  }

  @Override
  public void inject(GoldDiggerListActivity activity) {
    injectGoldDiggerListActivity(activity);
  }

  private GoldDiggerListActivity injectGoldDiggerListActivity(GoldDiggerListActivity instance) {
    // The first call builds the view model and pulls the repository once; later calls reuse that
    // same instance.
    GoldDiggerListActivity_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private GoldDiggerListModule goldDiggerListModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder goldDiggerListModule(GoldDiggerListModule goldDiggerListModule) {
      this.goldDiggerListModule = Preconditions.checkNotNull(goldDiggerListModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public GoldDiggerListComponent build() {
      // A missing ActivityModule or GameComponent makes build throw IllegalStateException; each
      // setter already rejected null, so only values never set reach these checks.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      if (goldDiggerListModule == null) {
        this.goldDiggerListModule = new GoldDiggerListModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerGoldDiggerListComponent(activityModule, goldDiggerListModule, gameComponent);
    }
  }

  /**
   * Adapts GameComponent's goldDiggerRepository method to a Provider; it keeps no instance itself,
   * and a null from the component throws NullPointerException.
   */
  private static final class GameComponentGoldDiggerRepositoryProvider implements Provider<GoldDiggerRepository> {
    private final GameComponent gameComponent;

    GameComponentGoldDiggerRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GoldDiggerRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.goldDiggerRepository());
    }
  }
}
