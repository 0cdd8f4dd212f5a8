/*
 * Supplies the result screen's view model to Dagger: one factory per activity scope is handed to
 * ViewModelProviders, which returns the activity-bound instance.
 */
package com.privevan.ui.results.simpleMap.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.simpleMap.SimpleMapResultViewModel

import dagger.Module
import dagger.Provides

@Module
class SimpleMapResultModule {
    @ActivityScope
    @Provides
    fun viewModelFactory(): SimpleMapResultViewModel.Factory {
        return SimpleMapResultViewModel.Factory()
    }

    @ActivityScope
    @Provides
    fun viewModel(
        activity: FragmentActivity,
        factory: SimpleMapResultViewModel.Factory
    ): SimpleMapResultViewModel {
        // ViewModelProviders keys the instance to the activity, so it survives configuration
        // changes; the factory builds one only when none exists yet.
        return ViewModelProviders.of(activity, factory)
            .get(SimpleMapResultViewModel::class.java)
    }
}
