/*
 * Dagger bindings for the main screen: a keyboard listener, the MainViewModel factory fed by
 * repositories and game state, and the view model itself, all cached once per activity component.
 */
package com.privevan.main.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.KeyboardListener
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.main.MainViewModel
import com.privevan.ui.GameStorage
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.pay.PaymentRepository
import com.privevan.updates.UpdatesRepository
import com.privevan.websocket.WebSocketClient
import dagger.Module
import dagger.Provides

@Module
class MainActivityModule {

    @ActivityScope
    @Provides
    fun keyboardListener(activity: FragmentActivity) = KeyboardListener(activity)

    /**
     * The event-with-team value is read from GameStorage once, when the factory is built, and
     * handed to the view model as a fixed value.
     */
    @ActivityScope
    @Provides
    fun mainViewModelFactory(
        events: EventRepository,
        keyboardListener: KeyboardListener,
        networkStatus: NetworkStatus,
        updates: UpdatesRepository,
        paymentRepository: PaymentRepository,
        ws: WebSocketClient,
        gameStorage: GameStorage
    ) = MainViewModel.Factory(
        events, keyboardListener, networkStatus, updates, paymentRepository, ws, gameStorage.eventWithTeam
    )

    /**
     * ViewModelProviders keeps the view model in the activity's store, so a recreated activity
     * with a new component gets the same MainViewModel back, and the factory only runs the first
     * time.
     */
    @ActivityScope
    @Provides
    fun mainViewModel(activity: FragmentActivity, factory: MainViewModel.Factory) =
        ViewModelProviders.of(activity, factory).get(MainViewModel::class.java)

}
