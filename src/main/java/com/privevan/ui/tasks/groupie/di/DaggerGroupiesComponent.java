/*
 * Wires the Dagger graph that fills a GroupiesActivity with its view model and an RxPermissions
 * object. The Builder requires an ActivityModule and a GameComponent and takes an optional
 * GroupiesModule. initialize turns the game component's repository, network and user accessors
 * into providers and feeds them to a view-model-factory provider. It then combines that factory
 * with the activity to make the view model, and builds RxPermissions from the same activity
 * provider. Each DoubleCheck-wrapped provider keeps its first result for the life of the
 * component, so repeated injections share one activity, one factory, one view model and one
 * permissions object.
 */
package com.privevan.ui.tasks.groupie.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.di.ActivityModule_RxPermissionsFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.groupie.GroupieRepository;
import com.privevan.ui.tasks.groupie.GroupiesActivity;
import com.privevan.ui.tasks.groupie.GroupiesActivity_MembersInjector;
import com.privevan.ui.tasks.groupie.GroupiesViewModel;
import com.privevan.user.UserRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGroupiesComponent implements GroupiesComponent {
  private Provider<FragmentActivity> activityProvider;

  private Provider<GroupieRepository> groupieRepositoryProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<GroupiesViewModel.Factory> viewModelFactoryProvider;

  private Provider<GroupiesViewModel> viewModelProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private DaggerGroupiesComponent(ActivityModule activityModuleParam,
      GroupiesModule groupiesModuleParam, GameComponent gameComponentParam) {
    initialize(activityModuleParam, groupiesModuleParam, gameComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final GroupiesModule groupiesModuleParam, final GameComponent gameComponentParam) {
    // Assigned first because the view model and permissions providers below both take this field,
    // and reading it before assignment would pass null.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
    // These three adapters do not cache, but the factory provider that consumes them does, so each
    // game component accessor runs only when the factory is first built.
    this.groupieRepositoryProvider = new com_privevan_ui_GameComponent_groupieRepository(gameComponentParam);
    this.networkStatusProvider = new com_privevan_ui_GameComponent_networkStatus(gameComponentParam);
    this.userRepositoryProvider = new com_privevan_ui_GameComponent_userRepository(gameComponentParam);
    // Created before the view model provider, which takes it as an argument; these assignments
    // follow dependency order.
    this.viewModelFactoryProvider = DoubleCheck.provider(GroupiesModule_ViewModelFactoryFactory.create(groupiesModuleParam, groupieRepositoryProvider, networkStatusProvider, userRepositoryProvider));
    this.viewModelProvider = DoubleCheck.provider(GroupiesModule_ViewModelFactory.create(groupiesModuleParam, activityProvider, viewModelFactoryProvider));
    // Shares activityProvider with the view model, so both see the same cached activity.
    this.rxPermissionsProvider = DoubleCheck.provider(ActivityModule_RxPermissionsFactory.create(activityModuleParam, activityProvider));
  }

  @Override
  public void inject(GroupiesActivity installer) {
    injectGroupiesActivity(installer);
  }

  private GroupiesActivity injectGroupiesActivity(GroupiesActivity instance) {
    // Fetches the view model before RxPermissions, in the same order as the members injector.
    GroupiesActivity_MembersInjector.injectVm(instance, viewModelProvider.get());
    GroupiesActivity_MembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private GroupiesModule groupiesModule;

    private GameComponent gameComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder groupiesModule(GroupiesModule groupiesModule) {
      this.groupiesModule = Preconditions.checkNotNull(groupiesModule);
      return this;
    }

    public Builder gameComponent(GameComponent gameComponent) {
      this.gameComponent = Preconditions.checkNotNull(gameComponent);
      return this;
    }

    public GroupiesComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // Unlike the other two inputs, a missing GroupiesModule is created with its no-argument
      // constructor instead of failing the build.
      if (groupiesModule == null) {
        this.groupiesModule = new GroupiesModule();
      }
      Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
      return new DaggerGroupiesComponent(activityModule, groupiesModule, gameComponent);
    }
  }

  /**
   * Adapts the GameComponent accessor to a Provider, calling it on every get and throwing
   * NullPointerException if it returns null.
   */
  private static class com_privevan_ui_GameComponent_groupieRepository implements Provider<GroupieRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_groupieRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public GroupieRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.groupieRepository());
    }
  }

  /**
   * Uses the same adapter pattern for network status; each get queries the game component again.
   */
  private static class com_privevan_ui_GameComponent_networkStatus implements Provider<NetworkStatus> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_networkStatus(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.networkStatus());
    }
  }

  private static class com_privevan_ui_GameComponent_userRepository implements Provider<UserRepository> {
    private final GameComponent gameComponent;

    com_privevan_ui_GameComponent_userRepository(GameComponent gameComponent) {
      this.gameComponent = gameComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNullFromComponent(gameComponent.userRepository());
    }
  }
}
