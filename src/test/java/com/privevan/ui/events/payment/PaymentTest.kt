package com.privevan.ui.events.payment

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.braintreepayments.api.dropin.DropInRequest
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.ui.events.paid
import com.privevan.ui.events.settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Buying a ticket: the price by players and discount, the purchase, the card drop-in, and backing out of it. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest : AppTest() {

    @Test
    fun thePriceFollowsPlayersAndDiscountAndThePurchaseOpensTheDropIn() {
        answer("Services__GetBraintreeClientToken", """{"_t":1201,"token":"client-token"}""")
        signIn()
        val game = item(601, "Castle Quest").paid(1000).settings("ticketPerPerson" to true)
        game.getJSONObject("event").put("minPlayers", 2).put("maxPlayers", 3)
        answerEvents(game)
        val menu = launch()
        PaymentActivity.open(menu, 601, null)
        val screen = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

        // One ticket per player, from the game's least players up to its most.
        assertEquals("2" to "€20.0", text(R.id.players_count) to text(R.id.ticket_price))
        repeat(2) { screen.findViewById<View>(R.id.add_one_player_button).performClick() }
        awaitMain { text(R.id.players_count) == "3" }
        assertEquals("€30.0", text(R.id.ticket_price))

        // A wrong discount code is refused; a good one takes its percent off the whole.
        screen.findViewById<View>(R.id.enter_discount_button).performClick()
        val code = screen.findViewById<View>(R.id.discount_code_editfield).findViewById<EditText>(R.id.field_edit_text)
        answer("Services__CheckDiscount", """[null, "invalid code"]""")
        code.setText("nope")
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitMain { text(R.id.error_description) == "The discount code is not valid" }
        answer("Services__CheckDiscount", """{"_t":1133,"type":"percent","amount":10}""")
        code.setText("spring10")
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitMain { text(R.id.ticket_price) == "€27.0" }
        assertEquals("SPRING10", lastCall("Services__CheckDiscount").params.get("code").asString)
        assertEquals("€30.0", text(R.id.ticket_old_price))

        // Buying asks the server for a payment, then opens the card drop-in for the discounted sum.
        answer("Services__PurchaseTicket", """{"_t":1132,"ok":true,"freePurchase":false,"paymentId":77}""")
        screen.findViewById<View>(R.id.purchase_ticket_button).performClick()
        awaitMain { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        val purchase = lastCall("Services__PurchaseTicket")
        assertEquals("601", purchase.eventId)
        assertEquals(3, purchase.params.get("playerCount").asInt)
        assertEquals("SPRING10", purchase.params.get("discountCode").asString)
        val dropIn = shadowOf(screen).nextStartedActivityForResult
        val request = dropIn.intent.getParcelableExtra<DropInRequest>(DropInRequest.EXTRA_CHECKOUT_REQUEST)!!
        assertEquals("client-token", request.authorization)
        assertEquals("27.00", request.threeDSecureRequest.amount)

        // Backing out of the drop-in cancels the payment.
        shadowOf(screen).receiveResult(dropIn.intent, Activity.RESULT_CANCELED, null)
        awaitMain { ShadowToast.getTextOfLatestToast() == "Payment cancelled by user" }
    }
}
