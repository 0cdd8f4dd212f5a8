/*
 * Supplies the game-scoped objects that come from the current GameStorage: the storage itself, its
 * tooltip manager, the event's settings, an IntroViewModel and a WebSocketClient pointed at the
 * game endpoint for this event.
 */
package com.privevan.ui

import android.net.Uri
import com.privevan.TooltipManager
import com.privevan.api.SERVER_OVERRIDE_PROPERTY
import com.privevan.api.events.struct.Settings
import com.privevan.common.di.scopes.GameScope
import com.privevan.common.network.NetworkStatus
import com.privevan.main.intro.IntroViewModel
import com.privevan.preferences.Preferences
import com.privevan.ui.events.EventRepository
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketClientImpl
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient

@Module
class GameModule(private val gameObject: GameStorage) {

    @Provides
    @GameScope
    fun provideGameObject(): GameStorage {
        return gameObject
    }

    @Provides
    @GameScope
    fun compositeDisposable(): CompositeDisposable {
        return CompositeDisposable()
    }

    @Provides
    @GameScope
    fun provideTooltipManager(): TooltipManager? {
        return gameObject.tooltipManager
    }

    /**
     * Calls provideGameObject() directly rather than asking Dagger, which gives the same
     * GameStorage.
     */
    @Provides @GameScope
    fun vmIntro(eventRepository: EventRepository) = IntroViewModel(provideGameObject(), eventRepository)

    @Provides @GameScope
    fun provideGameSettings(): Settings = gameObject.eventWithTeam.event.settings

    @Provides
    @GameScope
    fun webSocketClient(
        networkStatus: NetworkStatus,
        client: OkHttpClient
    ): WebSocketClient {
        val url = Uri.parse(System.getProperty(SERVER_OVERRIDE_PROPERTY)?.let { it + "wss/game" } ?: "https://ws.server.example/wss/game")
            .buildUpon()
            .appendQueryParameter("apiKey", Preferences.apiKey)
            .appendQueryParameter("id", gameObject.eventWithTeam.event.id.toString())
            .build()
        return WebSocketClientImpl(client, networkStatus, url)
    }

}
