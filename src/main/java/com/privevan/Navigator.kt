/*
 * Routes app-level navigation. It stops the tracking service and the WebSocket connection, opens
 * the screen that a tapped in-app notification points to, and restarts the app from scratch.
 * Notification handling logs the tap before anything else. It then prefers the notification's URL
 * and falls back to its numeric type. The restart helper relaunches the app's launch activity in a
 * fresh task and then ends the current process.
 */
package com.privevan

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.privevan.common.extensions.openDefault
import com.privevan.location.tracking.TrackingForegroundService
import com.privevan.preferences.Preferences
import com.privevan.ui.GameComponent
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.notifications.data.Notification
import com.privevan.ui.speeding.SpeedingActivity
import com.privevan.ui.tasks.expert.ExpertListActivity
import com.privevan.ui.tasks.groupie.GroupiesActivity

class Navigator {
    /**
     * ServiceManager stops TrackingForegroundService only if it is listed as running; the game's
     * WebSocket is disconnected afterwards either way.
     */
    fun closeConnections(context: Context, gameComponent: GameComponent) {
        ServiceManager.takeActionService(context, false, TrackingForegroundService::class.java)

        gameComponent.webSocketClient().disconnect()
    }

    fun onNotificationClicked(activity: FragmentActivity, notification: Notification) {
        App.component().stats().logUiNotificationClicked(notification)

        if (notification.url != null) {
            activity.openDefault(notification.url)
        } else {
            // Types with no branch here open nothing.
            when (notification.type) {
                3 -> {
                    Preferences.eventId?.let { eventId ->
                    }
                }
                // With no stored event id the event list opens; otherwise the game selection menu
                // opens.
                9 -> {
                    if (Preferences.eventId == null) {
                        EventsActivity.open(activity)
                    } else {
                        App.openGameSelectionMenu()
                    }
                }
                // When an event id is stored, App.unsetEventIdAndCleanDb runs first; both paths
                // then open the event list with the notification's typeId.
                8 -> {
                    if (Preferences.eventId == null) {
                        EventsActivity.open(activity, notification.typeId)
                    } else {
                        App.unsetEventIdAndCleanDb()
                        EventsActivity.open(activity, notification.typeId)
                    }
                }
                // speeding
                7 -> {
                    SpeedingActivity.open(activity, notification.typeId)
                }
                5 -> {
                    ExpertListActivity.open(activity)
                }
                4 -> {
                    GroupiesActivity.open(activity)
                }
            }
        }
    }

    companion object {
        /**
         * makeRestartActivityTask clears the existing task and starts the launch activity as its
         * root, with the EXTRA_LOW_MEMORY extra set to true.
         */
        fun triggerRebirth(context: Context) {
            val packageManager = context.packageManager
            // Throws if the package has no launch activity, because the lookup returns null then.
            val intent = packageManager.getLaunchIntentForPackage(context.packageName)!!
            val componentName = intent.component
            val mainIntent = Intent.makeRestartActivityTask(componentName)
            mainIntent.putExtra("EXTRA_LOW_MEMORY", true)
            context.startActivity(mainIntent)
            // Ends the process right after the start request, so the restarted task comes up in a
            // new process without the old in-memory state.
            Runtime.getRuntime().exit(0)
        }
    }
}
