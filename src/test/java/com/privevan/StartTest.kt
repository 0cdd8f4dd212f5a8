/*
 * Starts the app from its launcher intent against answers that each test writes before launch(),
 * and checks which screen the splash leads to and which texts that screen shows. AppTest's setup
 * already answers the version check with no update, so tests that need another outcome overwrite
 * that file first. With no stored event the splash opens EventsActivity; an event stored through
 * storeGame leads to MainActivity.
 */
package com.privevan

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.privevan.api.SERVER_OVERRIDE_PROPERTY
import com.privevan.main.MainActivity
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start: the launcher's splash checks the version, loads the events and routes by the stored event. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun withoutStoredEventTheSplashOpensTheEventsList() {
        // Two titled items and no storeGame call, so no event is stored and both titles must
        // appear among the list's visible texts.
        answerEvents(item(201, "Harbour Walk"), item(202, "Castle Quest"))
        val screen = launch()
        assertEquals(EventsActivity::class.java, screen.javaClass)
        assertTrue(AppHost.visibleTexts(screen).containsAll(listOf("Harbour Walk", "Castle Quest")))
    }

    @Test
    fun withStoredEventAndTeamTheSplashOpensTheGame() {
        // The item carries a team, and storeGame makes it the stored event that the launch routes
        // by.
        val chosen = item(203, "Night Run", team())
        answerEvents(chosen)
        storeGame(chosen)

        val screen = launch()
        assertEquals(MainActivity::class.java, screen.javaClass)
        assertTrue(AppHost.visibleTexts(screen).contains("Night Run"))
    }

    @Test
    fun aRecommendedUpdateGoesOnToTheGameAndOffersTheUpdate() {
        // Overwrites setup's answer: an update exists but is not forced.
        answer("Privevan__CheckAppVersion", """{"_t":1093,"forceUpdate":false,"hasUpdate":true}""")
        val chosen = item(204, "Bay Trail", team()).apply { getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false) }
        answerEvents(chosen)
        storeGame(chosen)

        val screen = launch()
        assertEquals(MainActivity::class.java, screen.javaClass)
        // The alert shows over MainActivity, so it is taken from ShadowDialog's latest dialog
        // rather than from the screen's views.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        assertEquals("A new version of the app is available.", alert.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals("Update", alert.getButton(AlertDialog.BUTTON_POSITIVE).text)
    }

    @Test
    fun aForcedUpdateStopsAtTheSplashWithItsButton() {
        // Forced: the splash never moves on, and its visible texts are exactly these three, in
        // this order.
        answer("Privevan__CheckAppVersion", """{"_t":1093,"forceUpdate":true,"hasUpdate":true}""")
        val screen = launch()
        assertEquals(SplashActivity::class.java, screen.javaClass)
        assertEquals(listOf("Update required", "Update the app to keep playing.", "Update"), AppHost.visibleTexts(screen))
    }

    @Test
    fun aServerErrorAtTheStartStillGoesOnToTheEvents() {
        answerEvents(item(201, "Harbour Walk"))
        // A `[result, error]` pair with a null result makes the version check fail, yet the launch
        // still reaches EventsActivity.
        answer("Privevan__CheckAppVersion", """[null,"server error"]""")
        assertEquals(EventsActivity::class.java, launch().javaClass)
    }

    @Test
    fun withoutConnectionTheSplashSaysSoAndGoesOnOnceOnline() {
        answerEvents(item(201, "Harbour Walk"))
        HostNetwork.disconnect()
        // Not a name to look up: the JVM refuses this ambiguous IPv4 literal with UnknownHostException before any
        // DNS query, as a device without a network does.
        val address = System.getProperty(SERVER_OVERRIDE_PROPERTY)
        // The address is kept so it can be put back before reconnecting; otherwise the app could
        // not reach the server once online.
        System.setProperty(SERVER_OVERRIDE_PROPERTY, "http://0x7f.0.0.1:1/")
        val screen = launch()
        assertEquals(SplashActivity::class.java, screen.javaClass)
        assertEquals(listOf("No internet connection"), AppHost.visibleTexts(screen))

        System.setProperty(SERVER_OVERRIDE_PROPERTY, address)
        HostNetwork.connect()
        // The move to EventsActivity happens after launch() has returned, so it is read from the
        // app's next started activity.
        awaitMain { shadowOf(AppHost.app).peekNextStartedActivity()?.component?.className == EventsActivity::class.java.name }
    }
}
