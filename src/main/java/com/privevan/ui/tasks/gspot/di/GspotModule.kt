/*
 * Supplies the gspot view model and its factory to the activity-scoped graph, and the factory
 * wraps the injected repository.
 */
package com.privevan.ui.tasks.gspot.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.tasks.gspot.GspotRepository
import com.privevan.ui.tasks.gspot.GspotViewModel

import dagger.Module
import dagger.Provides

@Module
class GspotModule {

    @ActivityScope
    @Provides
    fun viewmodelFactory(
        repo: GspotRepository
    ) = GspotViewModel.Factory(repo)

    /**
     * ViewModelProviders keeps the instance in the activity's store, so the factory runs only when
     * no GspotViewModel exists there yet.
     */
    @ActivityScope
    @Provides
    fun viewmodel(
        activity: FragmentActivity,
        factory: GspotViewModel.Factory
    ) = ViewModelProviders.of(activity, factory).get<GspotViewModel>(GspotViewModel::class.java)

}
