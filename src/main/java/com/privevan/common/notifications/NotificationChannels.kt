/*
 * Defines the app's two notification channels and registers them with the system notification
 * service. toChannel turns each description into a platform channel, and init creates all of them
 * in one pass. init therefore needs a Context and should run before notifications use ID_DEFAULT
 * or ID_SERVICE.
 */
package com.privevan.common.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

object NotificationChannels {
  const val ID_DEFAULT = "default"
  const val ID_SERVICE = "service"

  data class NotificationChannelDescription(
    val id: String,
    val name: String,
    val importance: Int,
    val description: String
  ) {
    /**
     * Builds the platform channel from the stored fields, with badges turned off for every
     * channel.
     */
    fun toChannel(): NotificationChannel {
      return NotificationChannel(id, name, importance).apply {
        this.description = this@NotificationChannelDescription.description
        setShowBadge(false)
      }
    }
  }

  private var channelsInitialized = false
  /**
   * An insertion-ordered set, so the channels are created in the order they are listed here.
   */
  private val channelDescriptions = linkedSetOf(
    NotificationChannelDescription(
      id = ID_DEFAULT,
      name = "Default channel",
      importance = NotificationManager.IMPORTANCE_DEFAULT,
      description = "Default notification channel"
    ),
    NotificationChannelDescription(
      id = ID_SERVICE,
      name = "Ongoing tasks",
      importance = NotificationManager.IMPORTANCE_LOW,
      description = "Notifications indicating app is working in the background"
    )
  )

  fun init(context: Context) {
    val notificationManager = context.getSystemService(
      Context.NOTIFICATION_SERVICE
    ) as NotificationManager
    channelDescriptions
      .map(NotificationChannelDescription::toChannel)
      .forEach(notificationManager::createNotificationChannel)
    channelsInitialized = true
  }
}
