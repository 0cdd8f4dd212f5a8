/*
 * A Runnable that, when run, shows a short toast naming the class of the received WebSocket
 * message.
 */
package com.privevan.websocket

import android.widget.Toast
import com.privevan.App

internal class ToastRunnable(private val message: WebSocketMessage) : Runnable {
    override fun run() {
        Toast.makeText(App.context(), "WebSocket: ${message.javaClass.simpleName}", Toast.LENGTH_SHORT).show()
    }
}
