/*
 * Builds the sprinter result view model from a repository through its Factory and fetches it with
 * ViewModelProviders keyed on the activity. An existing instance is returned after a configuration
 * change, and the factory runs only when none exists.
 */
package com.privevan.ui.results.sprinter.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.sprinter.SprinterResultViewModel
import com.privevan.ui.results.sprinter.repository.SprinterResultRepository

import dagger.Module
import dagger.Provides

@Module
class SprinterResultModule {

    @Provides
    @ActivityScope
    fun viewModelFactory(sprinterResultRepository: SprinterResultRepository) = SprinterResultViewModel.Factory(sprinterResultRepository)

    @Provides
    @ActivityScope
    fun viewModel(activity: FragmentActivity, factory: SprinterResultViewModel.Factory) =
            ViewModelProviders.of(activity, factory)[SprinterResultViewModel::class.java]
}
