/*
 * Feeds Firebase messages to the app's MessagingService under Robolectric and follows what a tap
 * on each posted notification starts. The openSection in the data field picks the target. Speeding
 * with a typeId opens the speeding screen for that id. An empty section opens the main screen on
 * its notifications tab. Data that is not JSON leads to the splash screen. The push helper
 * requires exactly one posted notification on the "default" channel, and onNewToken must make the
 * app send the new token to the server.
 */
package com.privevan.ui.notifications.data.firebase

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.main.MainActivity
import com.privevan.ui.speeding.SpeedingActivity
import com.privevan.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message posts a notification whose tap opens its section; a new token goes to the server. */
@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {

    /**
     * Created on first use, after the test's setup has run.
     */
    private val service by lazy { Robolectric.setupService(MessagingService::class.java) }
    private val notifications get() = AppHost.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Hands FCM's message with this notification and data to the app; gives what a tap on the posted one starts. */
    private fun push(title: String, data: String): Intent {
        // The gcm.n keys give the message a notification with this title and body; the app's own
        // payload travels as the data string.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("gcm.n.e", "1").addData("gcm.n.title", title).addData("gcm.n.body", "Tap to see").addData("data", data)
            .build())
        // single() fails if this push posted no notification or if earlier ones are still posted.
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals(title, shadowOf(posted).contentTitle)
        assertEquals("default", posted.channelId)
        // Sends the notification's PendingIntent as a tap would; the activity it starts is then
        // read from the shadow application.
        posted.contentIntent.send()
        return shadowOf(AppHost.app).nextStartedActivity
    }

    @Test
    fun aPushOpensItsSectionAndANewTokenIsSent() {
        val game = item(203, "Night Run", team()).apply { getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false) }
        answerEvents(item(201, "Harbour Walk"), game)
        signIn()
        storeGame(game)

        val speeding = AppHost.follow(push("Too fast", """{"ad":{"eventId":203,"openSection":{"section":"speeding","typeId":77}}}"""))
        assertEquals(SpeedingActivity::class.java, speeding.javaClass)
        assertEquals(77, speeding.intent.getIntExtra("SPEEDING_ID", 0))

        // An empty section leads to the main screen with the notifications tab selected.
        val tab = AppHost.follow(push("News", """{"ad":{"eventId":203,"openSection":{"section":""}}}"""))
        assertEquals(MainActivity::class.java, tab.javaClass)
        assertEquals(R.id.navigation_notifications, tab.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)

        // Data that is not JSON still posts a notification, and tapping it goes to the splash
        // screen.
        assertEquals(SplashActivity::class.java.name, push("Hello", "not json").component!!.className)

        service.onNewToken("token-2")
        awaitMain { server.getCalls("Users__SavePushToken").any { it.params["token"].asString == "token-2" } }
    }
}
