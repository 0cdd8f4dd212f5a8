/*
 * Tests entering a game code in JoinGameWithCodeDialog, opened either from the events list's code
 * button or from the action button of a code-only event's details. Each Privevan__CheckCode answer
 * is stubbed before its code is submitted. answerCode builds a reply whose validFor picks the
 * outcome and whose event is a list item built for the given id. The first test sends three codes
 * through one dialog in order: a refused code starts nothing, a team code opens the event's
 * details, and a discount code closes the dialog and opens the payment.
 */
package com.privevan.ui.events.eventdetails

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.nextScreen
import com.privevan.ui.events.payment.PaymentActivity
import com.privevan.ui.events.screen
import com.privevan.ui.events.settings
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Joining with a code from the events list (a wrong code, a team's code, a discount code) and from an event's details. */
@RunWith(RobolectricTestRunner::class)
class JoinWithCodeTest : AppTest() {

    /**
     * team defaults to the JSON literal null because a discount code carries no team; a team code
     * passes the inner team object as a string.
     */
    private fun answerCode(validFor: String, eventId: Int, team: String = "null") = answer("Privevan__CheckCode",
        """{"_t":1219,"validFor":"$validFor","needAuth":false,"event":${item(eventId, "Coded").getJSONObject("event")},"team":$team}""")

    @Test
    fun aCodeOpensItsEventOrItsPaymentOrIsRefused() {
        signIn()
        answerEvents(item(501, "Harbour Walk"), item(502, "Castle Quest"))
        val screen = launch() as AppCompatActivity
        screen.findViewById<View>(R.id.enter_code_button).performClick()
        // Idling the main looper lets the fragment transaction commit, so the dialog can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("JoinGameWithCodeDialog") as DialogFragment
        val field = dialog.requireView().findViewById<EditText>(R.id.field_edit_text)
        val error = dialog.requireView().findViewById<TextView>(R.id.error_description)
        fun enter(code: String) {
            field.setText(code)
            dialog.requireView().findViewById<View>(R.id.join_code_button).performClick()
        }

        // This array-shaped reply is the refusal case: the dialog is expected to show its own
        // message, not the server's text, and to start no activity.
        answer("Privevan__CheckCode", """[null, "invalid code"]""")
        enter("nope1")
        awaitMain { error.text == "The code is not valid" }
        assertNull(shadowOf(AppHost.app).peekNextStartedActivity())

        // A team's code joins the user to its team and opens the event.
        answerCode("team", 502, JSONObject(team(id = 21)).getJSONObject("team").toString())
        enter(" team7 ")
        val details = nextScreen()
        // The code is sent trimmed and upper-cased, so " team7 " arrives as TEAM7.
        assertEquals("TEAM7", lastCall("Privevan__CheckCode").params.get("code").asString)
        assertEquals("You have joined the game", ShadowToast.getTextOfLatestToast())
        assertEquals(EventDetailsActivity::class.java.name, details.screen)
        assertEquals(502, details.getIntExtra("EXTRA_EVENT_ID", 0))
        // The dialog is reused, and a successful code clears the error that the refused code left
        // behind.
        assertEquals("", error.text)

        // A discount code opens the event's payment with the code.
        answerCode("discount", 501)
        enter("spring10")
        awaitMain { !dialog.isAdded }
        val payment = nextScreen()
        assertEquals(PaymentActivity::class.java.name, payment.screen)
        assertEquals(501, payment.getIntExtra("EXTRA_EVENT_ID", 0))
        // The payment receives the discount code with its case kept, unlike the upper-cased code
        // sent for the check.
        assertEquals("spring10", payment.getStringExtra("EXTRA_DISCOUNT_CODE"))
        // Under it, the event's details, for coming back from the payment.
        assertEquals(EventDetailsActivity::class.java.name, nextScreen().screen)
    }

    @Test
    fun aDiscountCodeOnAnEventsDetailsOpensItsPayment() {
        signIn()
        answerEvents(item(503, "Secret Run").settings("onlyWithCode" to true))
        val menu = launch()
        EventDetailsActivity.start(menu, 503)
        val details = AppHost.follow(nextScreen()) as AppCompatActivity
        details.findViewById<View>(R.id.event_action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = details.supportFragmentManager.findFragmentByTag("JoinGameWithCodeDialog") as DialogFragment

        answerCode("discount", 503)
        dialog.requireView().findViewById<EditText>(R.id.field_edit_text).setText("spring10")
        dialog.requireView().findViewById<View>(R.id.join_code_button).performClick()
        val payment = nextScreen()
        assertEquals(PaymentActivity::class.java.name, payment.screen)
        assertEquals(503, payment.getIntExtra("EXTRA_EVENT_ID", 0))
        assertEquals("spring10", payment.getStringExtra("EXTRA_DISCOUNT_CODE"))
    }
}
