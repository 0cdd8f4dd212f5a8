/*
 * Supplies ResultsFragment's view model: one Factory per component, passed to ViewModelProviders
 * so the fragment's ViewModelStore returns the same ResultsViewModel after a configuration change.
 */
package com.privevan.ui.results.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.results.ResultsViewModel
import dagger.Module
import dagger.Provides

@Module
class ResultsModule {
    @FragmentScope
    @Provides
    fun vmFactory() = ResultsViewModel.Factory()

    @FragmentScope
    @Provides
    fun vm(fragment: Fragment, factory: ResultsViewModel.Factory): ResultsViewModel =
        ViewModelProviders.of(fragment, factory).get(ResultsViewModel::class.java)
}
