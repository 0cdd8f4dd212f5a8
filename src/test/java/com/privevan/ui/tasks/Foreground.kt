package com.privevan.ui.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Brings the app to the foreground again, as a device does when the user returns to it: ProcessLifecycleOwner starts
 * once per JVM, so a later test's app would otherwise never see its ON_START and ON_RESUME (the repositories'
 * websocket subscriptions and refreshes).
 */
fun returnToApp() = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).run {
    handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    handleLifecycleEvent(Lifecycle.Event.ON_START)
    handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
}
