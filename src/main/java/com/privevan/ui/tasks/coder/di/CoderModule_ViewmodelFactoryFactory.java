/*
 * Produces the CoderViewModel.Factory that CoderModule builds from a CoderRepository, a
 * NetworkStatus and the game Settings. Each get() resolves all three providers and calls the
 * module again. In DaggerCoderComponent the result is held by DoubleCheck, so the module runs once
 * per component, with whatever its dependencies return at that first call.
 */
package com.privevan.ui.tasks.coder.di;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.tasks.coder.CoderRepository;
import com.privevan.ui.tasks.coder.CoderViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoderModule_ViewmodelFactoryFactory implements Factory<CoderViewModel.Factory> {
    private final CoderModule module;

    private final Provider<CoderRepository> repoProvider;

    private final Provider<NetworkStatus> networkStatusProvider;
    private final Provider<Settings> gameSettingsProvider;

    public CoderModule_ViewmodelFactoryFactory(CoderModule module,
                                               Provider<CoderRepository> repoProvider,
                                               Provider<NetworkStatus> networkStatusProvider, Provider<Settings> gameSettingsProvider) {
        this.module = module;
        this.repoProvider = repoProvider;
        this.networkStatusProvider = networkStatusProvider;
        this.gameSettingsProvider = gameSettingsProvider;
    }

    @Override
    public CoderViewModel.Factory get() {
        // The providers are read on every call, so the module receives the values the
        // GameComponent serves at call time, not at construction time.
        return viewmodelFactory(module, repoProvider.get(), networkStatusProvider.get(), gameSettingsProvider.get());
    }

    public static CoderModule_ViewmodelFactoryFactory create(CoderModule module,
                                                             Provider<CoderRepository> repoProvider,
                                                             Provider<NetworkStatus> networkStatusProvider, Provider<Settings> gameSettingsProvider) {
        return new CoderModule_ViewmodelFactoryFactory(module, repoProvider, networkStatusProvider, gameSettingsProvider);
    }

    public static CoderViewModel.Factory viewmodelFactory(CoderModule instance,
                                                          CoderRepository repo,
                                                          NetworkStatus networkStatus, Settings gameSettings) {
        // checkNotNullFromProvides throws a NullPointerException if CoderModule returns null.
        return Preconditions.checkNotNullFromProvides(instance.viewmodelFactory(repo, networkStatus, gameSettings));
    }
}
