/*
 * Provides the two detective view models to the activity-scoped component. Each provider asks
 * ViewModelProviders for the model kept in the activity's ViewModelStore and passes a one-off
 * factory that builds it from the injected dependencies. The factory runs only when the store has
 * no model of that class yet. On later requests for the same activity, the stored instance is
 * returned and the newly injected arguments go unused. @ActivityScope keeps one provided instance
 * per component.
 */
package com.privevan.ui.tasks.detective.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.location.data.LocationRepository
import com.privevan.ui.GameStorage
import com.privevan.ui.tasks.detective.ClueDetailsViewModel
import com.privevan.ui.tasks.detective.DetectiveDetailsViewModel
import dagger.Module
import dagger.Provides

@Module
class DetectiveModule {
    @ActivityScope
    @Provides
    fun vmDetective(
            activity: FragmentActivity,
            gameStorage : GameStorage,
            networkStatus : NetworkStatus,
            location: LocationRepository,
            detectiveRepository: DetectiveRepository
    ): DetectiveDetailsViewModel =
            ViewModelProviders
                    .of(activity, object: ViewModelProvider.Factory {
                        // The factory ignores modelClass and always builds this one model. The
                        // unchecked cast holds because get only ever asks for
                        // DetectiveDetailsViewModel.
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                        DetectiveDetailsViewModel(gameStorage, networkStatus, location,  detectiveRepository) as T
                    })
                    .get(DetectiveDetailsViewModel::class.java)

    /**
     * Same pattern as above, but the clue model is built without GameStorage.
     */
    @ActivityScope
    @Provides
    fun vmClue(
            activity: FragmentActivity,
            networkStatus : NetworkStatus,
            location: LocationRepository,
            detectiveRepository: DetectiveRepository
    ): ClueDetailsViewModel =
            ViewModelProviders
                    .of(activity, object: ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                        ClueDetailsViewModel(networkStatus, location, detectiveRepository) as T
                    })
                    .get(ClueDetailsViewModel::class.java)
}
