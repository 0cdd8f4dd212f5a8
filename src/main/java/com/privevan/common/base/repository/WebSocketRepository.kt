/*
 * Listens to WebSocket messages while the app is started. When the socket reports a disconnect, it
 * reloads data through the API if the repository also supports it.
 */
package com.privevan.common.base.repository

import com.privevan.common.base.RxSubscriber
import com.privevan.websocket.WebSocketClient
import com.privevan.websocket.WebSocketMessage

interface WebSocketRepository : LifecycleRepository, RxSubscriber {

    val webSocketClient: WebSocketClient

    fun onWsMessage(message: WebSocketMessage) {
        when (message) {
            is WebSocketMessage.Disconnected -> {
                if (this is ApiRepository) refresh()
            }
            else -> Unit
        }
    }

}
