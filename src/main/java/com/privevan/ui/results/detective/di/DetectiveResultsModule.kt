/*
 * Supplies the detective result view model and its factory for activity-scoped injection, both
 * built around the same repository.
 */
package com.privevan.ui.results.detective.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.detective.DetectiveResultViewModel
import com.privevan.ui.results.detective.repository.DetectiveResultRepository

import dagger.Module
import dagger.Provides

@Module
class DetectiveResultsModule {

    /**
     * ViewModelProviders ties the instance to the activity's ViewModelStore, so an existing
     * instance is reused and the factory runs only when none exists yet.
     */
    @ActivityScope
    @Provides
    fun viewModel(
        activity: FragmentActivity, detectiveResultRepository: DetectiveResultRepository
    ): DetectiveResultViewModel =
        ViewModelProviders.of(activity, DetectiveResultViewModel.Factory(detectiveResultRepository)).get(
            DetectiveResultViewModel::class.java)

    @ActivityScope
    @Provides
    fun viewModelFactory(detectiveResultRepository: DetectiveResultRepository) =
        DetectiveResultViewModel.Factory(detectiveResultRepository)
}
