package com.privevan.ui.events.eventdetails

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.main.MainActivity
import com.privevan.nextScreen
import com.privevan.preferences.Preferences
import com.privevan.ui.events.paid
import com.privevan.ui.events.payment.PaymentActivity
import com.privevan.ui.events.screen
import com.privevan.ui.events.settings
import com.privevan.ui.login.SocialLoginActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An event's details screen: its one primary action, by the user and the game. */
@RunWith(RobolectricTestRunner::class)
class EventDetailsTest : AppTest() {

    private lateinit var menu: Activity

    /** Opens the event's details as the events list does. */
    private fun details(eventId: Int): Activity {
        EventDetailsActivity.start(menu, eventId)
        return AppHost.follow(nextScreen())
    }

    private fun Activity.action() = findViewById<Button>(R.id.event_action_button)

    @Test
    fun thePrimaryActionSignsInEnrollsSellsATicketOrAsksForTheCode() {
        val free = item(401, "Harbour Walk")
        val paid = item(402, "Castle Quest").paid(1250)
        val coded = item(403, "Secret Run").settings("onlyWithCode" to true)
        answerEvents(free, paid, coded)

        menu = launch()

        // Signed out, a game first asks the user to sign in, and comes back to this event.
        val screen = details(401)
        assertEquals("Sign in", screen.action().text)
        screen.action().performClick()
        val login = nextScreen()
        assertEquals(SocialLoginActivity::class.java.name, login.screen)
        assertEquals(401, login.getIntExtra("EXTRA_EVENT_ID", 0))

        // Signed in (the login leads back through the events list), a free game enrolls the user and opens the game.
        signIn()
        val signedIn = details(401)
        assertEquals("Continue the game", signedIn.action().text)
        val enrolled = JSONObject(team(id = 14)).getJSONObject("team")
        answer("Events__Enroll", """{"_t":1208,"event":${free.getJSONObject("event")},"team":$enrolled}""")
        answerEvents(item(401, "Harbour Walk", team(id = 14)), paid, coded)
        signedIn.action().performClick()
        assertEquals(MainActivity::class.java.name, nextScreen().screen)
        assertEquals("401", lastCall("Events__Enroll").eventId)
        assertEquals(401, Preferences.eventId)

        // A paid game shows its price and opens the payment.
        val paidScreen = details(402)
        assertEquals("€12.5", paidScreen.findViewById<TextView>(R.id.price_value_tv).text)
        paidScreen.findViewById<Button>(R.id.button_buy_ticket).performClick()
        val payment = nextScreen()
        assertEquals(PaymentActivity::class.java.name, payment.screen)
        assertEquals(402, payment.getIntExtra("EXTRA_EVENT_ID", 0))

        // A game sold only with codes asks for one.
        val codedScreen = details(403) as AppCompatActivity
        assertEquals("Enter a code", codedScreen.action().text)
        codedScreen.action().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(codedScreen.supportFragmentManager.findFragmentByTag("JoinGameWithCodeDialog") is JoinGameWithCodeDialog)
    }
}
