/*
 * Dagger bindings that build the ViewModel factory from the repository in the graph, then fetch
 * the ViewModel through ViewModelProviders for the activity.
 */
package com.privevan.ui.results.gspot.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.gspot.GspotResultViewModel
import com.privevan.ui.results.gspot.repository.GspotResultRepository
import dagger.Module
import dagger.Provides

@Module
class GspotResultModule {

    /**
     * ViewModelProviders keeps the instance across configuration changes of the activity, so the
     * factory only runs when no instance exists yet.
     */
    @ActivityScope
    @Provides
    fun viewModel(activity: FragmentActivity, factory: GspotResultViewModel.Factory) = ViewModelProviders.of(activity, factory).get(GspotResultViewModel::class.java)

    @ActivityScope
    @Provides
    fun viewModelFactory(gspotResultRepository: GspotResultRepository) = GspotResultViewModel.Factory(gspotResultRepository)
}
