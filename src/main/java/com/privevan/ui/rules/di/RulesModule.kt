/*
 * Supplies the rules screen's view model at activity scope. The factory wraps RulesRepository, and
 * ViewModelProviders calls it only when the activity holds no RulesViewModel yet, so the same
 * instance survives configuration changes.
 */
package com.privevan.ui.rules.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.rules.RulesRepository
import com.privevan.ui.rules.RulesViewModel
import dagger.Module
import dagger.Provides

@Module
class RulesModule {

    @ActivityScope
    @Provides
    fun viewModelFactory(rulesRepository: RulesRepository): RulesViewModel.Factory =
        RulesViewModel.Factory(rulesRepository)

    @ActivityScope
    @Provides
    fun viewModel(activity: FragmentActivity, factory: RulesViewModel.Factory): RulesViewModel =
        ViewModelProviders.of(activity, factory).get(RulesViewModel::class.java)
}
