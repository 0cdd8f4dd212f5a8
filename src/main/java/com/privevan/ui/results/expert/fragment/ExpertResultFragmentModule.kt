/*
 * Supplies the result view model for the fragment. It is fetched through ViewModelProviders with
 * the Fragment binding from FragmentModule, so it lives in that fragment's ViewModelStore.
 */
package com.privevan.ui.results.expert.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class ExpertResultFragmentModule {

    @FragmentScope
    @Provides
    fun viewModelFactory(): ExpertResultFragmentViewModel.Factory =
        ExpertResultFragmentViewModel.Factory()

    /**
     * Within one fragment's store, a later lookup returns the existing instance rather than
     * calling the factory again.
     */
    @FragmentScope
    @Provides
    fun viewModel(
        fragment: Fragment,
        factory: ExpertResultFragmentViewModel.Factory
    ): ExpertResultFragmentViewModel =
        ViewModelProviders.of(fragment, factory).get(ExpertResultFragmentViewModel::class.java)

}
