/*
 * Supplies the coder screen's view model to Dagger. The factory is built from the repository,
 * network status and game settings, and the view model is then obtained through ViewModelProviders
 * for the activity.
 */
package com.privevan.ui.tasks.coder.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.api.events.struct.Settings
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.tasks.coder.CoderRepository
import com.privevan.ui.tasks.coder.CoderViewModel
import dagger.Module
import dagger.Provides

@Module
class CoderModule {

    /**
     * ViewModelProviders keeps the view model alive across configuration changes of the same
     * activity, so a recreated activity gets the existing instance back rather than a fresh one
     * from the factory.
     */
    @ActivityScope
    @Provides
    fun viewmodel(
        activity: FragmentActivity,
        factory: CoderViewModel.Factory
    ): CoderViewModel = ViewModelProviders.of(activity, factory)[CoderViewModel::class.java]

    @ActivityScope
    @Provides
    fun viewmodelFactory(
        repo: CoderRepository,
        networkStatus: NetworkStatus,
        gameSettings: Settings
    ): CoderViewModel.Factory = CoderViewModel.Factory(
        repo,
        networkStatus,
        gameSettings
    )
}
