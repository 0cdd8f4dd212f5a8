/*
 * Supplies the map screen's fragment-scoped objects. The ViewModel factory receives the game's
 * repositories, WebSocket client, network status and game storage from the dependency graph. The
 * ViewModel provider uses that factory to get the MapViewModel for the injected fragment. A
 * composite disposable is tied to the fragment lifecycle.
 */
package com.privevan.map.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.LifecycleAwareCompositeDisposable
import com.privevan.common.di.qualifiers.FragmentLifecycle
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.common.network.NetworkStatus
import com.privevan.data.tasks.detective.DetectiveRepository
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.location.data.LocationRepository
import com.privevan.map.MapRepository
import com.privevan.map.MapViewModel
import com.privevan.ui.GameStorage
import com.privevan.ui.events.EventRepository
import com.privevan.ui.results.stream.repository.StreamRepository
import com.privevan.ui.tasks.coder.CoderRepository
import com.privevan.ui.tasks.expert.ExpertRepository
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository
import com.privevan.ui.tasks.groupie.GroupieRepository
import com.privevan.ui.tasks.gspot.GspotRepository
import com.privevan.ui.tasks.sprinter.SprinterRepository
import com.privevan.user.UserRepository
import com.privevan.websocket.WebSocketClient
import dagger.Module
import dagger.Provides

@Module
class MapModule {

    /**
     * The factory's parameter order differs from this list, with coderRepository before
     * locationRepository, so keep each argument in its constructor position when editing.
     * StreamRepository is built here, not injected, so each factory gets its own instance.
     */
    @FragmentScope
    @Provides
    fun viewModelFactory(
        networkStatus: NetworkStatus,
        eventRepository: EventRepository,
        gspotRepository: GspotRepository,
        locationRepository: LocationRepository,
        coderRepository: CoderRepository,
        mapRepository: MapRepository,
        sprinterRepository: SprinterRepository,
        treasureRepo: TreasureRepository,
        userRepository: UserRepository,
        ws: WebSocketClient,
        crazyWolfs: GroupieRepository,
        expertRepo: ExpertRepository,
        detectiveRepo: DetectiveRepository,
        goldDiggerRepository: GoldDiggerRepository,
        gameStorage: GameStorage
    ): MapViewModel.Factory = MapViewModel.Factory(
        networkStatus,
        eventRepository,
        gspotRepository,
        coderRepository,
        locationRepository,
        mapRepository,
        sprinterRepository,
        treasureRepo,
        userRepository,
        ws,
        crazyWolfs,
        expertRepo,
        detectiveRepo,
        goldDiggerRepository,
        StreamRepository(),
        gameStorage
    )

    /**
     * ViewModelProviders returns the MapViewModel already stored for this fragment if there is
     * one, so the factory is used only when none exists yet.
     */
    @FragmentScope
    @Provides
    fun viewModel(fragment: Fragment, factory: MapViewModel.Factory): MapViewModel =
        ViewModelProviders.of(fragment, factory).get(MapViewModel::class.java)

    /**
     * Built on the lifecycle qualified as the fragment's, so the container follows that lifecycle.
     */
    @FragmentScope
    @Provides
    fun lifecycleAwareCompositeDisposable(
        @FragmentLifecycle lifecycle: Lifecycle
    ): LifecycleAwareCompositeDisposable =
        LifecycleAwareCompositeDisposable(lifecycle)
}
