/*
 * Fills the vm, gameStorage and eventSettings fields of a CoderActivity. injectMembers takes one
 * value from each provider, in that order, and writes it through the static setters. A component
 * may instead call those setters directly with values it already holds. The fields are assigned
 * directly, so CoderActivity must keep them non-private.
 */
package com.privevan.ui.tasks.coder;

import com.privevan.api.events.struct.Settings;
import com.privevan.ui.GameStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoderActivity_MembersInjector implements MembersInjector<CoderActivity> {
    private final Provider<CoderViewModel> vmProvider;

    private final Provider<GameStorage> gameStorageProvider;

    private final Provider<Settings> eventSettingsProvider;

    public CoderActivity_MembersInjector(Provider<CoderViewModel> vmProvider,
                                         Provider<GameStorage> gameStorageProvider, Provider<Settings> eventSettingsProvider) {
        this.vmProvider = vmProvider;
        this.gameStorageProvider = gameStorageProvider;
        this.eventSettingsProvider = eventSettingsProvider;
    }

    public static MembersInjector<CoderActivity> create(Provider<CoderViewModel> vmProvider,
                                                        Provider<GameStorage> gameStorageProvider, Provider<Settings> eventSettingsProvider) {
        return new CoderActivity_MembersInjector(vmProvider, gameStorageProvider, eventSettingsProvider);
    }

    @Override
    public void injectMembers(CoderActivity instance) {
        // This class never caches, so whether each get() creates or reuses an object depends on
        // how the provider was wrapped.
        injectVm(instance, vmProvider.get());
        injectGameStorage(instance, gameStorageProvider.get());
        injectEventSettings(instance, eventSettingsProvider.get());
    }

    /**
     * Static so a caller can inject a value it already holds without wrapping it in a provider.
     */
    public static void injectVm(CoderActivity instance, CoderViewModel vm) {
        instance.vm = vm;
    }

    public static void injectGameStorage(CoderActivity instance, GameStorage gameStorage) {
        instance.gameStorage = gameStorage;
    }

    public static void injectEventSettings(CoderActivity instance, Settings eventSettings) {
        instance.eventSettings = eventSettings;
    }
}
