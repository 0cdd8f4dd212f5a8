/*
 * Builds an ImageMatchViewModel by calling its constructor with five dependencies: image-match
 * repository, location repository, user repository, network status and game settings. get resolves
 * all five providers and passes them to newInstance, so each get yields a new view model.
 * newInstance lets a caller that already holds the dependencies build one directly.
 */
package com.privevan.ui.tasks.pindetails;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.network.NetworkStatus;
import com.privevan.location.data.LocationRepository;
import com.privevan.map.ImageMatchRepository;
import com.privevan.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ImageMatchViewModel_Factory implements Factory<ImageMatchViewModel> {
    // The five provider fields follow the constructor's parameter order, which get and newInstance
    // both keep.
    private final Provider<ImageMatchRepository> imageMatchRepoProvider;

    private final Provider<LocationRepository> locationRepositoryProvider;

    private final Provider<UserRepository> userRepoProvider;

    private final Provider<NetworkStatus> networkStatusProvider;

    private final Provider<Settings> gameSettingsProvider;

    public ImageMatchViewModel_Factory(Provider<ImageMatchRepository> imageMatchRepoProvider,
                                       Provider<LocationRepository> locationRepositoryProvider,
                                       Provider<UserRepository> userRepoProvider,
                                       Provider<NetworkStatus> networkStatusProvider,
                                       Provider<Settings> gameSettingsProvider) {
        this.imageMatchRepoProvider = imageMatchRepoProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
        this.userRepoProvider = userRepoProvider;
        this.networkStatusProvider = networkStatusProvider;
        this.gameSettingsProvider = gameSettingsProvider;
    }

    @Override
    public ImageMatchViewModel get() {
        // Providers are resolved left to right, so if one throws, the ones after it are never
        // asked.
        return newInstance(imageMatchRepoProvider.get(), locationRepositoryProvider.get(),
                userRepoProvider.get(), networkStatusProvider.get(), gameSettingsProvider.get());
    }

    public static ImageMatchViewModel_Factory create(
            Provider<ImageMatchRepository> imageMatchRepoProvider,
            Provider<LocationRepository> locationRepositoryProvider,
            Provider<UserRepository> userRepoProvider,
            Provider<NetworkStatus> networkStatusProvider,
            Provider<Settings> gameSettingsProvider) {
        // Only stores the providers; no dependency is resolved until get.
        return new ImageMatchViewModel_Factory(imageMatchRepoProvider, locationRepositoryProvider,
                userRepoProvider, networkStatusProvider, gameSettingsProvider);
    }

    // Adds no null checks; the arguments reach the constructor exactly as given.
    public static ImageMatchViewModel newInstance(ImageMatchRepository imageMatchRepo,
                                                  LocationRepository locationRepository,
                                                  UserRepository userRepo, NetworkStatus networkStatus,
                                                  Settings gameSettings) {
        return new ImageMatchViewModel(imageMatchRepo, locationRepository, userRepo, networkStatus,
                gameSettings);
    }
}
