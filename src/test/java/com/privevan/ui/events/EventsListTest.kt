package com.privevan.ui.events

import android.widget.Spinner
import android.widget.TextView
import com.privevan.App
import com.privevan.AppTest
import com.privevan.R
import com.privevan.main.MainActivity
import com.privevan.nextScreen
import com.privevan.preferences.Preferences
import com.privevan.ui.events.eventdetails.EventDetailsActivity
import com.privevan.ui.events.payment.PaymentActivity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The game selection menu: all or my games, the country, the featured event, and a demo event that opens at once. */
@RunWith(RobolectricTestRunner::class)
class EventsListTest : AppTest() {

    private fun answerList(featured: String, vararg items: Any) = answer("Events__GetEventsList",
        """{"_t":1063,"defaultCountry":"LV","featuredEvent":$featured,"events":${items.toList()}}""")

    @Test
    fun theMenuFiltersGamesChoosesCountryFeaturesAGameAndEntersADemo() {
        signIn()
        val featured = item(305, "Castle Quest").paid(1500)
        val bay = item(304, "Bay Trail", team()).apply { getJSONObject("event").put("country", "EE") }
        answerList("$featured", item(301, "Harbour Walk"), item(302, "Demo Dash").settings("isDemo" to true), bay)
        val screen = launch()

        awaitListed(screen, "Harbour Walk", "Demo Dash")
        screen.findViewById<TextView>(R.id.my_games_button).performClick()
        awaitListed(screen, "Bay Trail")
        screen.findViewById<TextView>(R.id.all_game_button).performClick()
        awaitListed(screen, "Harbour Walk", "Demo Dash")

        // The default country is the server's; the user picks another from the countries of the games.
        val country = screen.findViewById<TextView>(R.id.country_choice_button)
        assertEquals("Latvia", country.text)
        country.performClick()
        screen.findViewById<Spinner>(R.id.country_spinner).run { setSelection((0 until count).first { getItemAtPosition(it) == "Estonia" }) }
        awaitFrames { country.text == "Estonia" }
        assertEquals("EE", Preferences.getCountry())

        // The featured game is the server's choice; a paid one offers its ticket to a signed-in user.
        assertEquals("Castle Quest", screen.findViewById<TextView>(R.id.event_title).text)
        screen.findViewById<TextView>(R.id.purchase_ticket_button).performClick()
        val payment = nextScreen()
        assertEquals(PaymentActivity::class.java.name, payment.screen)
        assertEquals(305, payment.getIntExtra("EXTRA_EVENT_ID", 0))
        screen.findViewById<View>(R.id.featured).performClick()
        val details = nextScreen()
        assertEquals(EventDetailsActivity::class.java.name, details.screen)
        assertEquals(305, details.getIntExtra("EXTRA_EVENT_ID", 0))

        // A demo game enrolls at once and, once the server lists the new team, opens the game.
        answer("Events__EnrollDemo", """{"_t":1239,"needAuth":false}""")
        answerList("$featured", item(301, "Harbour Walk"), item(302, "Demo Dash", team(id = 12)).settings("isDemo" to true), bay)
        tapEvent(screen, "Demo Dash")
        assertEquals(MainActivity::class.java.name, nextScreen().screen)
        assertEquals("302", lastCall("Events__EnrollDemo").eventId)
        assertEquals(302, Preferences.eventId)
        assertEquals(12, App.activeEvent.team!!.id)
        screen.findViewById<TextView>(R.id.my_games_button).performClick()
        awaitListed(screen, "Demo Dash", "Bay Trail")
    }
}
