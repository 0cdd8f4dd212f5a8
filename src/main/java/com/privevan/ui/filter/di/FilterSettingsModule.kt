/*
 * Supplies the filter settings view model to the activity graph: one factory instance per activity
 * scope is handed to ViewModelProviders, which returns the view model tied to that activity.
 */
package com.privevan.ui.filter.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.filter.FilterSettingsViewModel

import dagger.Module
import dagger.Provides

@Module
class FilterSettingsModule {
    @ActivityScope
    @Provides
    fun viewmodelFactory(): FilterSettingsViewModel.Factory =
        FilterSettingsViewModel.Factory()

    @ActivityScope
    @Provides
    fun viewmodel(
        activity: FragmentActivity,
        factory: FilterSettingsViewModel.Factory
    ): FilterSettingsViewModel =
        ViewModelProviders.of(activity, factory).get(FilterSettingsViewModel::class.java)
}
