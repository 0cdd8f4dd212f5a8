/*
 * Supplies the game to the detail view model. The module is built with a game, wraps it in a
 * Factory, and asks ViewModelProviders for the activity's view model, with each binding held once
 * per activity-scoped component.
 */
package com.privevan.ui.results.sprinter.detail.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.api.pacman.struct.Game
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.sprinter.detail.SprinterResultDetailViewModel

import dagger.Module
import dagger.Provides

@Module
class SprinterResultDetailModule(private val game: Game) {

    @Provides
    @ActivityScope
    fun game() = game

    @Provides
    @ActivityScope
    fun viewModelFactory(game: Game) = SprinterResultDetailViewModel.Factory(game)

    @Provides
    @ActivityScope
    fun viewModel(activity: FragmentActivity, factory: SprinterResultDetailViewModel.Factory) =
            ViewModelProviders.of(activity, factory)[SprinterResultDetailViewModel::class.java]
}
