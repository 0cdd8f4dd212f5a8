/*
 * Builds a CoderViewModel by passing a CoderRepository, a NetworkStatus and Settings straight into
 * its constructor. get() resolves all three providers at call time and creates a fresh view model
 * on every call, unless the caller wraps this factory in a caching provider.
 */
package com.privevan.ui.tasks.coder;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.network.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoderViewModel_Factory implements Factory<CoderViewModel> {
    private final Provider<CoderRepository> coderRepoProvider;

    private final Provider<NetworkStatus> networkStatusProvider;
    private final Provider<Settings> gameSettingsProvider;

    public CoderViewModel_Factory(Provider<CoderRepository> coderRepoProvider,
                                  Provider<NetworkStatus> networkStatusProvider, Provider<Settings> gameSettingsProvider) {
        this.coderRepoProvider = coderRepoProvider;
        this.networkStatusProvider = networkStatusProvider;
        this.gameSettingsProvider = gameSettingsProvider;
    }

    @Override
    public CoderViewModel get() {
        return newInstance(coderRepoProvider.get(), networkStatusProvider.get(), gameSettingsProvider.get());
    }

    public static CoderViewModel_Factory create(Provider<CoderRepository> coderRepoProvider,
                                                Provider<NetworkStatus> networkStatusProvider, Provider<Settings> gameSettingsProvider) {
        return new CoderViewModel_Factory(coderRepoProvider, networkStatusProvider, gameSettingsProvider);
    }

    /**
     * Static entry point that lets callers construct from values already in hand, skipping the
     * providers; argument order must match the CoderViewModel constructor.
     */
    public static CoderViewModel newInstance(CoderRepository coderRepo,
                                             NetworkStatus networkStatus, Settings gameSettings) {
        return new CoderViewModel(coderRepo, networkStatus, gameSettings);
    }
}
