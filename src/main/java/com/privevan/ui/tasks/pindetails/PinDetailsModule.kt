/*
 * Supplies the view models for the pin detail screens through Dagger at activity scope. For both
 * the image-match and the question screens, one method builds a Factory from the repositories,
 * network status and game settings. A second method asks a ViewModelProvider on the injected
 * FragmentActivity for the view model, using that factory. The provider ties the instance to the
 * activity, so the same view model comes back across configuration changes, and the factory only
 * creates one when the activity holds none yet.
 */
package com.privevan.ui.tasks.pindetails

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.events.struct.Settings
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.location.data.LocationRepository
import com.privevan.map.ImageMatchRepository
import com.privevan.map.QuestionRepository
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class PinDetailsModule {

    @ActivityScope
    @Provides
    fun imVmFactory(imageMatchRepo: ImageMatchRepository, locationRepository: LocationRepository,
                    userRepo: UserRepository, networkStatus: NetworkStatus,
                    gameSettings: Settings): ImageMatchViewModel.Factory {
        return ImageMatchViewModel.Factory(imageMatchRepo, locationRepository, userRepo, networkStatus, gameSettings)
    }

    @ActivityScope
    @Provides
    fun imStreetViewVm(fragmentActivity: FragmentActivity, factory: ImageMatchViewModel.Factory): ImageMatchViewModel {
        // Lookup is by class, so every activity that injects ImageMatchViewModel shares one
        // instance per activity store.
        return ViewModelProvider(fragmentActivity, factory).get(ImageMatchViewModel::class.java)
    }

    @ActivityScope
    @Provides
    fun questionVmFactory(questionRepo: QuestionRepository, locationRepo: LocationRepository,
                          userRepo: UserRepository, networkStatus: NetworkStatus,
                          gameSettings: Settings): QuestionViewModel.Factory {
        return QuestionViewModel.Factory(questionRepo, locationRepo, userRepo, networkStatus, gameSettings)
    }

    @ActivityScope
    @Provides
    fun questionVm(fragmentActivity: FragmentActivity, factory: QuestionViewModel.Factory): QuestionViewModel {
        return ViewModelProvider(fragmentActivity, factory).get(QuestionViewModel::class.java)
    }
}
