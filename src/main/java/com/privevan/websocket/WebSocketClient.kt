/*
 * Contract for a WebSocket connection: connect, disconnect, and a stream of parsed messages.
 */
package com.privevan.websocket

import io.reactivex.Flowable
import javax.annotation.CheckReturnValue

interface WebSocketClient {
    @get:CheckReturnValue
    val messages: Flowable<WebSocketMessage>
    fun connect()
    fun disconnect()
}
