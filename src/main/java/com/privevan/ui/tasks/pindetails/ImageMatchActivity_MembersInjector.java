/*
 * Sets three fields of an ImageMatchActivity: the view model, game storage and event settings.
 * injectMembers reads each provider once per call, in that order. The static injectors let a
 * component assign values it has already resolved, as DaggerPinDetailsComponent does with its
 * cached view model.
 */
package com.privevan.ui.tasks.pindetails;

import com.privevan.api.events.struct.Settings;
import com.privevan.ui.GameStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ImageMatchActivity_MembersInjector implements MembersInjector<ImageMatchActivity> {
    private final Provider<ImageMatchViewModel> vmProvider;

    private final Provider<GameStorage> gameStorageProvider;

    private final Provider<Settings> eventSettingsProvider;

    public ImageMatchActivity_MembersInjector(Provider<ImageMatchViewModel> vmProvider,
                                              Provider<GameStorage> gameStorageProvider,
                                              Provider<Settings> eventSettingsProvider) {
        this.vmProvider = vmProvider;
        this.gameStorageProvider = gameStorageProvider;
        this.eventSettingsProvider = eventSettingsProvider;
    }

    public static MembersInjector<ImageMatchActivity> create(
            Provider<ImageMatchViewModel> vmProvider, Provider<GameStorage> gameStorageProvider,
            Provider<Settings> eventSettingsProvider) {
        return new ImageMatchActivity_MembersInjector(vmProvider, gameStorageProvider, eventSettingsProvider);
    }

    @Override
    public void injectMembers(ImageMatchActivity instance) {
        // Runs in the order view model, storage, settings. If a provider throws, the fields after
        // it stay unset.
        injectVm(instance, vmProvider.get());
        injectGameStorage(instance, gameStorageProvider.get());
        injectEventSettings(instance, eventSettingsProvider.get());
    }

    public static void injectVm(ImageMatchActivity instance, ImageMatchViewModel vm) {
        instance.vm = vm;
    }

    public static void injectGameStorage(ImageMatchActivity instance, GameStorage gameStorage) {
        instance.gameStorage = gameStorage;
    }

    // Stores whatever Settings the caller passes. The pin-details component passes the game
    // component's gameSettings result, already checked to be non-null.
    public static void injectEventSettings(ImageMatchActivity instance, Settings eventSettings) {
        instance.eventSettings = eventSettings;
    }
}
