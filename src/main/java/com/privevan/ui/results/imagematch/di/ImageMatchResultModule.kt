/*
 * Provides the image match result view model: a factory is built around the repository, and the
 * view model is obtained through ViewModelProviders with it.
 */
package com.privevan.ui.results.imagematch.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.map.ImageMatchRepository
import com.privevan.ui.results.imagematch.ImageMatchResultViewModel
import dagger.Module
import dagger.Provides

@Module
class ImageMatchResultModule {

    @ActivityScope
    @Provides
    fun viewModel(
            activity: FragmentActivity,
            factory: ImageMatchResultViewModel.Factory): ImageMatchResultViewModel {
        // Keying on the activity returns the existing instance after a configuration change rather
        // than a fresh one.
        return ViewModelProviders.of(activity, factory).get(ImageMatchResultViewModel::class.java)
    }

    @ActivityScope
    @Provides
    fun viewModelFactory(
            imageMatchRepository: ImageMatchRepository
    ) = ImageMatchResultViewModel.Factory(
            imageMatchRepository = imageMatchRepository
    )

}
