/*
 * Supplies ExpertResultViewModel to the activity's graph: viewModelFactory wraps the repository in
 * the Factory, and viewModel asks ViewModelProviders for the activity's instance through it.
 */
package com.privevan.ui.results.expert.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.expert.ExpertResultViewModel
import com.privevan.ui.results.expert.repository.ExpertResultRepository
import dagger.Module
import dagger.Provides

@Module
class ExpertResultModule {
    @Provides
    @ActivityScope
    fun viewModel(
        activity: FragmentActivity,
        factory: ExpertResultViewModel.Factory
    ): ExpertResultViewModel {
        // Returns the ViewModel already held for this activity if there is one, so the factory,
        // and the load in init, run only when none exists yet.
        return ViewModelProviders.of(activity, factory)[ExpertResultViewModel::class.java]
    }

    @Provides
    @ActivityScope
    fun viewModelFactory(repository: ExpertResultRepository): ExpertResultViewModel.Factory {
        return ExpertResultViewModel.Factory(expertResultRepository = repository)
    }
}
