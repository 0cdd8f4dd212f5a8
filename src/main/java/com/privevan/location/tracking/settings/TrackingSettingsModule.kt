/*
 * Supplies the settings screen's view model. The factory is built from network status, location
 * and user repositories, and the view model is fetched through ViewModelProviders with that
 * factory.
 */
package com.privevan.location.tracking.settings

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.location.data.LocationRepository
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class TrackingSettingsModule {

    @Provides
    @ActivityScope
    fun viewModel(
        activity: FragmentActivity,
        factory: TrackingSettingsViewModel.Factory
    ): TrackingSettingsViewModel =
        ViewModelProviders
            .of(activity, factory)
            .get(TrackingSettingsViewModel::class.java)

    @Provides
    @ActivityScope
    fun viewModelFactory(
        networkStatus: NetworkStatus,
        location: LocationRepository,
        user: UserRepository
    ): TrackingSettingsViewModel.Factory =
        TrackingSettingsViewModel
            .Factory(networkStatus, location, user)
}
