/*
 * Wires the coder screen: combines an ActivityModule, a CoderModule and a parent GameComponent
 * into providers, then uses them to fill a CoderActivity's fields. initialize builds the provider
 * graph once, in dependency order, and inject then reads from it. The activity, the
 * CoderViewModel.Factory and the CoderViewModel are memoized per component through DoubleCheck,
 * while the repository, network status, game storage and settings are requested from the
 * GameComponent each time they are needed. Instances come only from Builder, which validates its
 * inputs before the constructor runs initialize.
 */
package com.privevan.ui.tasks.coder.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.coder.CoderActivity;
import com.privevan.ui.tasks.coder.CoderActivity_MembersInjector;
import com.privevan.ui.tasks.coder.CoderRepository;
import com.privevan.ui.tasks.coder.CoderViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCoderComponent implements CoderComponent {
    /**
     * Kept for injectCoderActivity, which reads game storage and settings from it directly instead
     * of through a provider field.
     */
    private final GameComponent gameComponent;

    private Provider<Settings> gameSettingsProvider;

    private Provider<NetworkStatus> networkStatusProvider;

    private Provider<CoderRepository> coderTaskRepositoryProvider;

    private Provider<FragmentActivity> activityProvider;

    private Provider<CoderViewModel.Factory> viewmodelFactoryProvider;

    private Provider<CoderViewModel> viewmodelProvider;

    private DaggerCoderComponent(ActivityModule activityModuleParam,
                                 CoderModule coderModuleParam,
                                 GameComponent gameComponentParam) {
        this.gameComponent = gameComponentParam;
        // initialize must run in the constructor because inject uses the provider fields, which
        // stay null until it does.
        initialize(activityModuleParam, coderModuleParam, gameComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final ActivityModule activityModuleParam,
                            final CoderModule coderModuleParam,
                            final GameComponent gameComponentParam) {
        this.activityProvider =
                DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam));
        this.coderTaskRepositoryProvider =
                new com_privevan_ui_GameComponent_coderTaskRepository(gameComponentParam);
        this.networkStatusProvider =
                new com_privevan_ui_GameComponent_networkStatus(gameComponentParam);
        this.gameSettingsProvider =
                new com_privevan_ui_GameComponent_gameSettings(gameComponentParam);
        // Must come after the three GameComponent providers are assigned, because create captures
        // the field values at this point; reordering would hand it null providers.
        this.viewmodelFactoryProvider =
                DoubleCheck.provider(CoderModule_ViewmodelFactoryFactory.create(coderModuleParam, coderTaskRepositoryProvider, networkStatusProvider, gameSettingsProvider));
        // Built last because it needs both activityProvider and viewmodelFactoryProvider.
        // DoubleCheck makes injections on this component share one view model, so two inject calls
        // receive the same CoderViewModel object.
        this.viewmodelProvider =
                DoubleCheck.provider(CoderModule_ViewmodelFactory.create(coderModuleParam, activityProvider, viewmodelFactoryProvider));
    }

    @Override
    public void inject(CoderActivity activity) {
        injectCoderActivity(activity);
    }

    private CoderActivity injectCoderActivity(CoderActivity instance) {
        // Only vm goes through a cached provider. The next two lines query gameComponent afresh on
        // every injection, and checkNotNullFromComponent throws a NullPointerException if it
        // returns null.
        CoderActivity_MembersInjector.injectVm(instance, viewmodelProvider.get());
        CoderActivity_MembersInjector.injectGameStorage(instance, Preconditions.checkNotNullFromComponent(gameComponent.gameStorage()));
        CoderActivity_MembersInjector.injectEventSettings(instance, Preconditions.checkNotNullFromComponent(gameComponent.gameSettings()));
        return instance;
    }

    public static final class Builder {
        private ActivityModule activityModule;

        private CoderModule coderModule;

        private GameComponent gameComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModuleParam) {
            // Null is rejected when set, so a null field at build time means the setter was never
            // called.
            this.activityModule = Preconditions.checkNotNull(activityModuleParam);
            return this;
        }

        public Builder coderModule(CoderModule coderModuleParam) {
            this.coderModule = Preconditions.checkNotNull(coderModuleParam);
            return this;
        }

        public Builder gameComponent(GameComponent gameComponentParam) {
            this.gameComponent = Preconditions.checkNotNull(gameComponentParam);
            return this;
        }

        /**
         * activityModule and gameComponent are required, and checkBuilderRequirement throws an
         * IllegalStateException if either is unset; a CoderModule is created with its no-argument
         * constructor when omitted.
         */
        public CoderComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            if (coderModule == null) {
                this.coderModule = new CoderModule();
            }
            Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
            return new DaggerCoderComponent(activityModule, coderModule, gameComponent);
        }
    }

    /**
     * Adapts the GameComponent accessor to a Provider without caching, so each get() calls
     * gameSettings() again.
     */
    private static class com_privevan_ui_GameComponent_gameSettings
            implements Provider<Settings> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_gameSettings(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public Settings get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.gameSettings());
        }
    }

    private static class com_privevan_ui_GameComponent_networkStatus
            implements Provider<NetworkStatus> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_networkStatus(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public NetworkStatus get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.networkStatus());
        }
    }

    private static class com_privevan_ui_GameComponent_coderTaskRepository
            implements Provider<CoderRepository> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_coderTaskRepository(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public CoderRepository get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.coderTaskRepository());
        }
    }
}
