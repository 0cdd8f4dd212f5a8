/*
 * Handles Firebase Cloud Messaging callbacks: each refreshed token goes to the user repository,
 * and each incoming message with a notification payload becomes a system notification. The
 * message's "data" entry is parsed as JSON, and its ad object decides which activity a tap opens.
 * createTargetIntent chooses that activity from the section name, the event id and the event id
 * saved in Preferences. redirectSplashTargetIntent then sends targets flagged with
 * EXTRA_UNSET_EVENT_ID through the splash screen, and displayNotification wraps the final intent
 * in a one-shot PendingIntent.
 */
package com.privevan.ui.notifications.data.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.BADGE_ICON_NONE
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.privevan.App
import com.privevan.R
import com.privevan.main.MainActivity
import com.privevan.preferences.Preferences
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.events.notifications.GlobalNotificationsActivity
import com.privevan.ui.splash.SplashActivity

class MessagingService : FirebaseMessagingService() {

    override fun onNewToken(newToken: String) {
        // The repository receives the token on every refresh.
        App.component().userRepository().setFirebaseToken(newToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only messages carrying a notification payload are displayed.
        remoteMessage.notification?.run {
            // A missing data entry becomes an empty string, which createTargetIntent maps to the
            // splash screen.
            val targetIntent = redirectSplashTargetIntent(
                applicationContext, remoteMessage.data["data"] ?: ""
            )

            // If the message has no channel id, the "default" channel is used.
            displayNotification(
                applicationContext,
                this.title,
                this.body,
                targetIntent,
                this.channelId ?: "default"
            )
        }

    }

    companion object {
        const val EXTRA_UNSET_EVENT_ID = "EXTRA_UNSET_EVENT_ID"

        @JvmStatic
        fun parseNotificationData(jsonString: String): NotificationData? = try {
            Gson().fromJson(jsonString, NotificationDataWrap::class.java).ad
        } catch (e: JsonSyntaxException) {
            null
        }

        @JvmStatic
        fun createTargetIntent(context: Context, notificationDataJsonString: String): Intent {
            return when {
                // Empty input and unparsable JSON (the elvis operator at the end) both lead to the
                // splash intent.
                notificationDataJsonString.isEmpty() -> SplashActivity.getIntent(context)
                else -> parseNotificationData(notificationDataJsonString)?.let {
                    val sectionData = it.sectionData
                    // lazy builds the MainActivity intent with an empty SectionData only when a
                    // branch below reads its value.
                    val notificationFragmentIntent = lazy { MainActivity.createIntent(context, SectionData("", null, null)) }
                    val eventId = it.eventId
                    val currentEventId = Preferences.eventId
                    // A "home" or "event" section takes priority over the event id, and both of
                    // those targets carry EXTRA_UNSET_EVENT_ID.
                    when (sectionData?.sectionName) {
                        "home" -> EventsActivity.getIntent(context)
                            .putExtra(EXTRA_UNSET_EVENT_ID, true)
                        "event" -> EventsActivity.getIntent(context, sectionData.entityId)
                            .putExtra(EXTRA_UNSET_EVENT_ID, true)
                        else -> when (eventId) {
                            // Event id 0 opens GlobalNotificationsActivity when no event is saved,
                            // and the MainActivity intent otherwise.
                            0 -> when (currentEventId) {
                                null -> Intent(context, GlobalNotificationsActivity::class.java)
                                else -> notificationFragmentIntent.value
                            }
                            else -> when (currentEventId) {
                                // For a nonzero id: with no saved event, open that event; with the
                                // same saved event, stay in MainActivity (at the section if one is
                                // given); with a different saved event, flag the intent. Example:
                                // eventId 7, saved 7, no section gives the lazy intent.
                                null -> EventsActivity.getIntent(context, eventId)
                                eventId -> when (sectionData?.sectionName) {
                                    null -> notificationFragmentIntent.value
                                    else -> MainActivity.createIntent(context, sectionData)
                                }
                                else -> EventsActivity.getIntent(context, eventId)
                                    .putExtra(EXTRA_UNSET_EVENT_ID, true)
                            }
                        }
                    }
                } ?: SplashActivity.getIntent(context)
            }
        }

        fun redirectSplashTargetIntent(context: Context, notificationDataJsonString: String): Intent {
            val targetIntent = createTargetIntent(context, notificationDataJsonString)
            return when {
                // A flagged target is replaced by a splash intent that carries the original JSON.
                targetIntent.getBooleanExtra(EXTRA_UNSET_EVENT_ID, false) -> {
                    SplashActivity.getIntent(context).putExtra(
                        "EXTRA_NAVIGATION_CRAFTED_DATA",
                        notificationDataJsonString
                    )
                }
                else -> targetIntent
            }
        }

        @JvmStatic
        fun displayNotification(
            applicationContext: Context,
            title: String?,
            body: String?,
            targetIntent: Intent,
            channelId: String = "default"
        ) {
            val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(R.drawable.ic_statusbar_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setBadgeIconType(BADGE_ICON_NONE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            // FLAG_ONE_SHOT lets the PendingIntent be used only once; FLAG_IMMUTABLE is required
            // from Android 12 on.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                targetIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Tapping the notification starts the target activity, and setAutoCancel removes the
            // notification.
            notificationBuilder.setContentIntent(pendingIntent)
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // With a fixed id, a new notification replaces the previous one instead of stacking.
            val notificationId = 0
            notificationManager.notify(notificationId, notificationBuilder.build())
        }

    }

}
