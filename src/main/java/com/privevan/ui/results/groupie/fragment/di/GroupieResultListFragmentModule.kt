/*
 * Supplies the fragment's view model and its factory at fragment scope. The factory binding feeds
 * the view model binding, and the Fragment parameter must come from elsewhere in the component's
 * graph.
 */
package com.privevan.ui.results.groupie.fragment.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.results.groupie.fragment.GroupieResultListViewModel

import dagger.Module
import dagger.Provides

@Module
class GroupieResultListFragmentModule {

    @Provides
    @FragmentScope
    fun viewModel(fragment: Fragment, factory: GroupieResultListViewModel.Factory): GroupieResultListViewModel {
        // ViewModelProviders ties the instance to the fragment's ViewModelStore, so the factory is
        // only used when no retained instance exists yet.
        return ViewModelProviders.of(fragment, factory)
                .get(GroupieResultListViewModel::class.java)
    }

    @Provides
    @FragmentScope
    fun viewModelFactory(): GroupieResultListViewModel.Factory {
        return GroupieResultListViewModel.Factory()
    }

}
