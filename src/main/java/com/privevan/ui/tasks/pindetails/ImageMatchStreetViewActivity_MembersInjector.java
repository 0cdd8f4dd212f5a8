/*
 * Sets the view model, game storage and event settings of an ImageMatchStreetViewActivity.
 * injectMembers resolves its three providers once per call, in that order. The static injectors
 * let a component assign values it already holds; DaggerPinDetailsComponent uses them to give this
 * activity the same cached ImageMatchViewModel it gives ImageMatchActivity.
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
public final class ImageMatchStreetViewActivity_MembersInjector implements MembersInjector<ImageMatchStreetViewActivity> {
    private final Provider<ImageMatchViewModel> vmProvider;

    private final Provider<GameStorage> gameStorageProvider;

    private final Provider<Settings> eventSettingsProvider;

    public ImageMatchStreetViewActivity_MembersInjector(
            Provider<ImageMatchViewModel> vmProvider, Provider<GameStorage> gameStorageProvider,
            Provider<Settings> eventSettingsProvider) {
        this.vmProvider = vmProvider;
        this.gameStorageProvider = gameStorageProvider;
        this.eventSettingsProvider = eventSettingsProvider;
    }

    // create and the constructor only store the three providers; nothing is resolved until
    // injectMembers runs.
    public static MembersInjector<ImageMatchStreetViewActivity> create(
            Provider<ImageMatchViewModel> vmProvider, Provider<GameStorage> gameStorageProvider,
            Provider<Settings> eventSettingsProvider) {
        return new ImageMatchStreetViewActivity_MembersInjector(vmProvider, gameStorageProvider,
                eventSettingsProvider);
    }

    @Override
    public void injectMembers(ImageMatchStreetViewActivity instance) {
        // Each call fetches new values from the providers, so whether the view model is shared
        // depends on the provider passed in. A component that calls injectVm directly does not use
        // these providers at all.
        injectVm(instance, vmProvider.get());
        injectGameStorage(instance, gameStorageProvider.get());
        injectEventSettings(instance, eventSettingsProvider.get());
    }

    public static void injectVm(ImageMatchStreetViewActivity instance, ImageMatchViewModel vm) {
        instance.vm = vm;
    }

    public static void injectGameStorage(ImageMatchStreetViewActivity instance,
                                         GameStorage gameStorage) {
        instance.gameStorage = gameStorage;
    }

    public static void injectEventSettings(ImageMatchStreetViewActivity instance,
                                           Settings eventSettings) {
        instance.eventSettings = eventSettings;
    }
}
