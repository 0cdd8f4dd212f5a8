/*
 * Wires the dependencies of a GoldDiggerTaskActivity. A builder takes an activity module, an
 * optional task module and the parent GameComponent. Then initialize chains an activity provider
 * and a repository taken from the parent into a cached view model provider, and inject hands that
 * view model to the activity. One component instance serves one view model, since both the
 * activity and the view model are memoized.
 */
package com.privevan.ui.tasks.golddigger.info.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskActivity;
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskActivity_MembersInjector;
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGoldDiggerTaskComponent implements GoldDiggerTaskComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  private Provider<GoldDiggerTaskViewModel> vmProvider;

  private DaggerGoldDiggerTaskComponent(ActivityModule activityModuleParam,
      GoldDiggerTaskModule goldDiggerTaskModuleParam, GameComponent gameComponentParam) {

    initialize(activityModuleParam, goldDiggerTaskModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ActivityModule activityModuleParam,
      final GoldDiggerTaskModule goldDiggerTaskModuleParam,
      final GameComponent gameComponentParam) {
    // DoubleCheck caches the first activity returned by the module, so later gets reuse it.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // Unlike the activity, the repository lookup is uncached and asks the parent each time; here
    // it is read only when the cached view model is first built.
    this.goldDiggerRepositoryProvider = new GoldDiggerRepositoryProvider(gameComponentParam);
    // This must come after both providers above are assigned; otherwise null providers would be
    // captured and the first view model request would fail.
    this.vmProvider = DoubleCheck.provider(GoldDiggerTaskModule_VmFactory.create(goldDiggerTaskModuleParam, activityProvider, goldDiggerRepositoryProvider));
  }

  @Override
  public void inject(GoldDiggerTaskActivity goldDiggerTaskActivity) {
    injectGoldDiggerTaskActivity(goldDiggerTaskActivity);
  }

  private GoldDiggerTaskActivity injectGoldDiggerTaskActivity(GoldDiggerTaskActivity instance) {
    // Calling inject twice, or on two activities, with one component gives both the same view
    // model instance.
    GoldDiggerTaskActivity_MembersInjector.injectVm(instance, vmProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private GoldDiggerTaskModule goldDiggerTaskModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder goldDiggerTaskModule(GoldDiggerTaskModule goldDiggerTaskModule) {
      this.goldDiggerTaskModule = Preconditions.checkNotNull(goldDiggerTaskModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public GoldDiggerTaskComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // Only the task module may be left unset; the two required inputs throw when build runs
      // without them.
      if (goldDiggerTaskModule == null) {
        this.goldDiggerTaskModule = new GoldDiggerTaskModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerGoldDiggerTaskComponent(activityModule, goldDiggerTaskModule, gameComponent);
    }
  }

  private static class GoldDiggerRepositoryProvider implements Provider<GoldDiggerRepository> {
    private final GameComponent gameComponent;

    GoldDiggerRepositoryProvider(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GoldDiggerRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.goldDiggerRepository());
    }
  }
}
