/*
 * Opens an OkHttp WebSocket to serverUri and parses each text frame into a WebSocketMessage with
 * Gson. Each parsed message is pushed to subscribers of messages on the main thread. The webSocket
 * field is set by connect's background task and by onOpen. It is cleared by disconnect, and by
 * onClosed when the closed socket is the current one. After a failure the client tears down and
 * waits for the network to return before it connects again. subs holds the background tasks and
 * the reconnect watch, and disconnect clears it.
 */
package com.privevan.websocket

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privevan.App
import com.privevan.common.network.NetworkStatus
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

class WebSocketClientImpl(
    private val client: OkHttpClient,
    private val networkStatus: NetworkStatus,
    private val serverUri: Uri
) : WebSocketListener(), WebSocketClient {
    private var webSocket: WebSocket? = null

    /**
     * Subscribers get only the messages that arrive after they subscribe; nothing is replayed.
     */
    private val messageSubject = PublishSubject.create<WebSocketMessage>()
    /**
     * Sends WebSocketMessage parsing through its Deserializer, so onMessage can ask Gson for the
     * base type.
     */
    private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(WebSocketMessage::class.java, WebSocketMessage.Deserializer())
            .create()!!
    private val subs = CompositeDisposable()
    /**
     * Lets log run the repository refresh on the main thread, since OkHttp calls the listener on
     * its own threads.
     */
    private val uiThread = Handler(Looper.getMainLooper())

    override fun connect() {
        // webSocket is set as soon as the connection is started, so a pending socket can be
        // closed by disconnect.
        if (webSocket == null) {
            // The request is built and the socket started on the io scheduler; errors are only
            // logged.
            subs.add(Completable
                    .fromAction {
                        Timber.d("LENNYsocket Connecting... $serverUri")
                        val request = Request.Builder().url(serverUri.toString()).build()
                        webSocket = client.newWebSocket(request, this)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, {
                        Timber.e("LENNYsocket $it")
                    })
            )
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Already stored when the connection was started; kept here once open.
        this.webSocket = webSocket
        log(WebSocketMessage.Connected)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Timber.d("LENNYsocket onClosed $code")
        // The identity check stops a late close of an older socket from clearing a newer one.
        if (this.webSocket === webSocket) this.webSocket = null
        log(WebSocketMessage.Disconnected)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        // Answers the server's close, so the close completes and onClosed clears webSocket.
        webSocket.close(1000, null)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = gson.fromJson(text, WebSocketMessage::class.java)
        messageSubject.onNext(message)
        log(message)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Timber.e("LENNYsocket FAILURE $t, ${response?.body}")
        // disconnect clears subs, so it must run before the reconnect watch is added, or the watch
        // would be disposed at once.
        disconnect()
        // Reconnect once the network comes back
        this.subs.add(networkStatus.becameOnline()
                .debounce(3, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe ({
                    Timber.e("LENNYsocket becameOnline")
                    connect()
                }, {
                    App.onError(it)
                })
        )
        // Disconnected only reaches log, not messageSubject, so subscribers never receive it.
        log(WebSocketMessage.Disconnected)
    }

    override val messages: Flowable<WebSocketMessage>
        get() = messageSubject.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())

    override fun disconnect() {
        webSocket?.close(1001, "Android: User exited the game.")
        webSocket = null
        // Disposes pending connect tasks and any reconnect watch left by an earlier failure.
        subs.clear()
        subs.add(
                Completable
                        .fromAction {
                            client.connectionPool.evictAll()
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe({ }, {  })
        )
    }

    /**
     * Only RefreshGameData has an effect here; any other message passes through unchanged.
     */
    private fun log(message: WebSocketMessage) {
        if (message is WebSocketMessage.RefreshGameData) {
            uiThread.post {
                App.refreshEventDependentRepositories()
            }
        }
    }

 }
