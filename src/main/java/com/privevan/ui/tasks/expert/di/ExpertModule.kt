/*
 * Provides the expert screen's view model: a factory built from the expert repository and network
 * status, then the view model obtained for the activity through ViewModelProviders, both cached at
 * activity scope.
 */
package com.privevan.ui.tasks.expert.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.tasks.expert.ExpertRepository
import com.privevan.ui.tasks.expert.ExpertViewModel
import dagger.Module
import dagger.Provides

@Module
class ExpertModule {

    /**
     * ViewModelProviders returns the activity's stored instance if one exists, so the factory only
     * builds a new view model when none is stored.
     */
    @ActivityScope
    @Provides
    fun viewModel(
        activity: FragmentActivity,
        factory: ExpertViewModel.Factory,
    ): ExpertViewModel = ViewModelProviders.of(activity, factory).get(ExpertViewModel::class.java)

    @ActivityScope
    @Provides
    fun viewModelFactory(
        expertRepo: ExpertRepository,
        network: NetworkStatus,
    ): ExpertViewModel.Factory = ExpertViewModel.Factory(expertRepo, network)
}
