/*
 * Ties repository work to the app lifecycle. On start it subscribes WebSocket repositories to
 * messages, on resume it refreshes refresh-on-resume repositories, and on stop it clears Rx
 * subscriptions, so start subscriptions are rebuilt each time.
 */
package com.privevan.common.base.repository

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.privevan.common.base.RxSubscriber

interface LifecycleRepository : LifecycleObserver, BaseRepository {

    val appLifecycle: Lifecycle

    override fun init() {
        super.init()
    }

    @OnLifecycleEvent(Event.ON_START)
    @CallSuper
    fun onStart() {
        if (this is WebSocketRepository) {
            subs.add(webSocketClient.messages.subscribe(this::onWsMessage, this::onError))
        }
    }

    @OnLifecycleEvent(Event.ON_RESUME)
    @CallSuper
    fun onResume() {
        if (this is RefreshOnResumeRepository) {
            refresh()
        }
    }

    @OnLifecycleEvent(Event.ON_STOP)
    @CallSuper
    fun onStop() {
        // Clearing also disposes an in-flight refresh, whose doFinally then resets isRefreshing.
        if (this is RxSubscriber) {
            subs.clear()
        }
    }

}
