/*
 * Supplies the sprinter screen's view model through Dagger. The factory is built from
 * repositories, network status and game settings, then handed to ViewModelProviders to get the
 * activity's view model.
 */
package com.privevan.ui.tasks.sprinter.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.api.events.struct.Settings
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.location.data.LocationRepository
import com.privevan.ui.tasks.sprinter.SprinterRepository
import com.privevan.ui.tasks.sprinter.SprinterViewModel
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class SprinterModule {
    @ActivityScope
    @Provides
    fun viewModel(activity: FragmentActivity, factory: SprinterViewModel.Factory): SprinterViewModel
        = ViewModelProviders.of(activity, factory).get(SprinterViewModel::class.java)

    @ActivityScope
    @Provides
    fun viewModelFactory(location: LocationRepository, sprinter: SprinterRepository, user: UserRepository,
                         network: NetworkStatus, gameSettings: Settings) =
        SprinterViewModel.Factory(location, sprinter, user, network, gameSettings)
}
