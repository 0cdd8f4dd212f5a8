/*
 * Builds the object graph for the Gspot screen. The Builder collects an ActivityModule and a
 * GameComponent, plus an optional GspotModule. initialize then chains providers from the game
 * component's repository through a view-model factory to the view model, and inject writes that
 * view model into a GspotActivity. The activity, the factory and the view model are each wrapped
 * in DoubleCheck, so one component instance returns the same object on every request. The
 * repository itself is not cached here and is read from the game component on each get.
 */
package com.privevan.ui.tasks.gspot.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.common.di.ActivityModule;
import com.privevan.common.di.ActivityModule_ActivityFactory;
import com.privevan.ui.GameComponent;
import com.privevan.ui.tasks.gspot.GspotActivity;
import com.privevan.ui.tasks.gspot.GspotActivity_MembersInjector;
import com.privevan.ui.tasks.gspot.GspotRepository;
import com.privevan.ui.tasks.gspot.GspotViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerGspotComponent implements GspotComponent {
    private Provider<FragmentActivity> activityProvider;

    private Provider<GspotViewModel.Factory> viewmodelFactoryProvider;

    private Provider<GspotRepository> gspotRepositoryProvider;

    private Provider<GspotViewModel> viewmodelProvider;

    private DaggerGspotComponent(GspotModule gspotModuleParam,
                                 ActivityModule activityModuleParam, GameComponent gameComponentParam) {

        this.initialize(gspotModuleParam, activityModuleParam, gameComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GspotModule gspotModuleParam,
                            final ActivityModule activityModuleParam, final GameComponent gameComponentParam) {
        // Order matters because each provider is built from ones assigned above it. The factory
        // provider needs the repository provider, and viewmodelProvider needs both
        // activityProvider and viewmodelFactoryProvider; moving a line up would pass a still-null
        // provider into create and fail later on get.
        this.activityProvider = DoubleCheck
                .provider(ActivityModule_ActivityFactory.create(activityModuleParam));
        // Not wrapped in DoubleCheck, so every get asks the game component again.
        this.gspotRepositoryProvider = new com_privevan_ui_GameComponent_gspotRepository(
                gameComponentParam);
        this.viewmodelFactoryProvider = DoubleCheck.provider(
                GspotModule_ViewmodelFactoryFactory.create(gspotModuleParam,
                        gspotRepositoryProvider));
        this.viewmodelProvider = DoubleCheck.provider(GspotModule_ViewmodelFactory
                .create(gspotModuleParam, activityProvider, viewmodelFactoryProvider));
    }

    @Override
    public void inject(GspotActivity activity) {
        injectGspotActivity(activity);
    }

    // Uses the cached view model, so injecting a second GspotActivity from the same component
    // hands it the same instance. The return value lets calls chain, but inject ignores it.
    private GspotActivity injectGspotActivity(GspotActivity instance) {
        GspotActivity_MembersInjector.injectVm(instance, viewmodelProvider.get());
        return instance;
    }

    public static final class Builder {
        private GspotModule gspotModule;

        private ActivityModule activityModule;

        private GameComponent gameComponent;

        private Builder() {
        }

        public Builder gspotModule(GspotModule gspotModule) {
            this.gspotModule = Preconditions.checkNotNull(gspotModule);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder gameComponent(GameComponent gameComponent) {
            this.gameComponent = Preconditions.checkNotNull(gameComponent);
            return this;
        }

        /**
         * Throws if activityModule or gameComponent was never set. A missing gspotModule is
         * replaced with a new default GspotModule, so only the other two are required.
         */
        public GspotComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            if (gspotModule == null) {
                this.gspotModule = new GspotModule();
            }
            Preconditions.checkBuilderRequirement(gameComponent, GameComponent.class);
            return new DaggerGspotComponent(gspotModule, activityModule, gameComponent);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class com_privevan_ui_GameComponent_gspotRepository implements Provider<GspotRepository> {
        private final GameComponent gameComponent;

        com_privevan_ui_GameComponent_gspotRepository(GameComponent gameComponent) {
            this.gameComponent = gameComponent;
        }

        @Override
        public GspotRepository get() {
            return Preconditions.checkNotNullFromComponent(gameComponent.gspotRepository());
        }
    }
}
