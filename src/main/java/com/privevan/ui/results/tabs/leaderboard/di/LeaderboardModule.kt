/*
 * Provides the leaderboard's ViewModel: a fragment-scoped factory wraps ResultsRepository, and
 * vm() hands that factory to the ViewModel provider of the injected Fragment.
 */
package com.privevan.ui.results.tabs.leaderboard.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.results.data.ResultsRepository
import com.privevan.ui.results.tabs.leaderboard.LeaderboardViewModel
import dagger.Module
import dagger.Provides

@Module
class LeaderboardModule {

    @FragmentScope
    @Provides
    fun factory(results: ResultsRepository): LeaderboardViewModel.Factory {
        return LeaderboardViewModel.Factory(results)
    }

    /**
     * The provider returns the ViewModel already stored for this fragment if one exists, so the
     * factory only runs on first creation and the ViewModel outlives configuration changes.
     */
    @FragmentScope
    @Provides
    fun vm(fragment: Fragment, factory: LeaderboardViewModel.Factory): LeaderboardViewModel {
        return ViewModelProviders.of(fragment, factory).get(LeaderboardViewModel::class.java)
    }
}
