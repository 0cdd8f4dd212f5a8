/*
 * Builds the team result view model for a fragment. The factory gets the repositories and game
 * settings from the graph, and the view model is then obtained through that factory and tied to
 * the fragment.
 */
package com.privevan.ui.results.tabs.teamresult.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.privevan.api.events.struct.Settings
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.map.ImageMatchRepository
import com.privevan.map.QuestionRepository
import com.privevan.ui.results.data.ResultsRepository
import com.privevan.ui.results.tabs.teamresult.TeamResultViewModel

import dagger.Module
import dagger.Provides

@Module
class TeamResultModule {

    @FragmentScope
    @Provides
    fun factory(
        results: ResultsRepository,
        imageMatchRepository: ImageMatchRepository,
        questionRepository: QuestionRepository,
        gameSettings: Settings
    ) = TeamResultViewModel.Factory(results, imageMatchRepository, questionRepository, gameSettings)

    /**
     * ViewModelProviders keeps one instance per fragment, so a configuration change gets the same
     * view model back. The factory's create runs only when no instance exists yet.
     */
    @FragmentScope
    @Provides
    fun vm(fragment: Fragment, factory: TeamResultViewModel.Factory) =
        ViewModelProviders.of(fragment, factory).get(TeamResultViewModel::class.java)
}
