/*
 * Provides the AR game view model for ArGameActivity. The object data is fixed when the module is
 * created and passed to the view model together with the injected repositories, network status and
 * location.
 */
package com.privevan.ui.tasks.treasure.treasureHunt

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.location.data.LocationRepository
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository
import dagger.Module
import dagger.Provides

@Module
class TreasureHuntModule(private val arObjectData: ArObjectData) {
    @ActivityScope
    @Provides
    fun vm(activity: FragmentActivity,
           networkStatus: NetworkStatus,
           detectiveRepository: DetectiveRepository,
           treasureRepository: TreasureRepository,
           goldDiggerRepository: GoldDiggerRepository,
           locationRepository: LocationRepository
    ): ArGameViewModel {
        // The inline factory only runs when the activity has no stored ArGameViewModel yet.
        // Otherwise the existing instance, with its earlier object data, is returned.
        return ViewModelProviders.of(activity,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    return ArGameViewModel(treasureRepository, detectiveRepository, goldDiggerRepository, networkStatus, locationRepository,
                        arObjectData) as T
                }
            }).get(ArGameViewModel::class.java)
    }
}
