/*
 * Dagger module for the image detail view model: the factory receives GameStorage and
 * ImageMatchRepository, and ViewModelProviders binds the model to the activity.
 */
package com.privevan.ui.tasks.pindetails.imagedetail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.map.ImageMatchRepository
import com.privevan.ui.GameStorage

import dagger.Module
import dagger.Provides

@Module
class MatchMakerImageModule {
    /**
     * Returns the model held by the activity's ViewModelStore, so the factory builds a new one
     * only when none is stored yet.
     */
    @ActivityScope @Provides fun viewModel(activity: FragmentActivity, factory: MatchMakerImageViewModel.Factory): MatchMakerImageViewModel =
            ViewModelProviders.of(activity, factory).get(MatchMakerImageViewModel::class.java)

    @ActivityScope @Provides
    fun viewModelFactory(gameStorage: GameStorage, imageMatchRepository: ImageMatchRepository)
            : MatchMakerImageViewModel.Factory =
            MatchMakerImageViewModel.Factory(gameStorage, imageMatchRepository)
}
