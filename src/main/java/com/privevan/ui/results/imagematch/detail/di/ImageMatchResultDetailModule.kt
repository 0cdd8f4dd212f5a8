/*
 * Provides the image match result detail view model: a scoped Factory built from the game Settings
 * and ImageMatchRepository, passed to ViewModelProviders keyed to the activity.
 */
package com.privevan.ui.results.imagematch.detail.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.api.events.struct.Settings
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.map.ImageMatchRepository
import com.privevan.ui.results.imagematch.detail.ImageMatchResultDetailViewModel
import dagger.Module
import dagger.Provides

@Module
class ImageMatchResultDetailModule {

    @ActivityScope
    @Provides
    fun viewModel(
            activity: FragmentActivity,
            factory: ImageMatchResultDetailViewModel.Factory): ImageMatchResultDetailViewModel {
        // The factory is used only when the activity's ViewModelStore holds no instance yet; after
        // a configuration change the existing view model is returned.
        return ViewModelProviders.of(activity, factory).get(ImageMatchResultDetailViewModel::class.java)
    }

    @ActivityScope
    @Provides
    fun viewModelFactory(
            gameSettings: Settings,
            imageMatchRepository: ImageMatchRepository
    ) = ImageMatchResultDetailViewModel.Factory(
            gameSettings = gameSettings,
            imageMatchRepository = imageMatchRepository
    )
}
