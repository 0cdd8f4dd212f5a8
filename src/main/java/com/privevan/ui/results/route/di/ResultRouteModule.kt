/*
 * Supplies the route results view model by building its factory from the map repository and
 * obtaining the instance through ViewModelProviders, which keeps it tied to the activity across
 * configuration changes.
 */
package com.privevan.ui.results.route.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.map.MapRepository
import com.privevan.ui.results.route.ResultRouteViewModel
import dagger.Module
import dagger.Provides

/**
 * Dagger module which provides dependencies for the [ResultRouteViewModel]
 */
@Module
class ResultRouteModule {

    /**
     * The provider returns the activity's existing instance when there is one; the factory is only
     * used to create it the first time.
     */
    @ActivityScope
    @Provides
    fun viewModel(
        activity: FragmentActivity,
        factory: ResultRouteViewModel.Factory
    ): ResultRouteViewModel =
        ViewModelProviders.of(activity, factory)[ResultRouteViewModel::class.java]

    @ActivityScope
    @Provides
    fun viewModelFactory(
        mapRepository: MapRepository
    ): ResultRouteViewModel.Factory =
        ResultRouteViewModel.Factory(
            mapRepository
        )
}
