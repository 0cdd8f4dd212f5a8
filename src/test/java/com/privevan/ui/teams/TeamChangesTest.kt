/*
 * Walks the signed-in captain, Ann, through three team screens in one session, writing each server
 * answer just before the action that needs it. The photo step goes from the edit screen, through a
 * picker result carrying a registered content URI, to an upload request. The join step drives
 * JoinAnotherTeamDialog through a refused code and then an accepted one. The purchase step reopens
 * the app and follows PurchasePlayerDialog into the Braintree drop-in request. game() builds the
 * paid, ticket-per-person event that both the first team and the joined team belong to.
 */
package com.privevan.ui.teams

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.dropin.DropInRequest
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.click
import com.privevan.main.viewIn
import com.privevan.nextScreen
import com.privevan.recreate
import com.privevan.ui.elements.EditField
import com.privevan.ui.events.paid
import com.privevan.ui.events.settings
import com.privevan.ui.teams.dialog.PurchasePlayerDialog
import java.io.ByteArrayInputStream
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Team changes: the team's photo, joining another team by its code, and buying players up to the drop-in. */
@RunWith(RobolectricTestRunner::class)
class TeamChangesTest : AppTest() {

    private val ann = user(1, "Ann")
    /**
     * Five members with Ann first, used for the team the code joins.
     */
    private val five = listOf(ann, user(2, "Bo"), user(3, "Cy"), user(4, "Di"), user(5, "Ed"))

    @Test
    fun theTeamChangesItsPhotoJoinsAnotherTeamAndBuysPlayers() {
        answer("Services__GetBraintreeClientToken", """{"_t":1201,"token":"client-token"}""")
        answerEvents(game(9, listOf(ann)))
        signIn(ann)
        storeGame(game(9, listOf(ann)))
        var main = launch() as FragmentActivity
        main.click(R.id.navigation_teams)
        var join = main.viewIn<TeamsFragment>(R.id.join_team_button)
        awaitMain { join.visibility == View.VISIBLE }

        // The team's photo, picked from the gallery, is uploaded for the team.
        main.click(R.id.edit_team_button)
        val edit = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        edit.click(R.id.team_upload_button)
        val picker = nextScreen()
        val photo = Uri.parse("content://media/external/images/media/43")
        // The picked URI is backed by 2500 bytes, all of value 1, so the app reads a non-empty
        // stream to upload.
        shadowOf(AppHost.app.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(2500) { 1 }))
        answer("upl_api.php", """{"pic":{"id":78}}""")
        // Hands the picker's result, carrying the photo URI, back to the edit screen as if the
        // user had chosen it.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photo))
        awaitMain { ShadowToast.getTextOfLatestToast() == "Picture updated" }
        val upload = server.getRequests("upl/api.php").single()
        // The upload's query carries the signed-in key, type 4 and id 9, the team's id from
        // game(9, ...).
        assertEquals(listOf("key-1", "4", "9"), listOf("apiKey", "type", "id").map { upload.query[it] })
        edit.finish()

        // The join dialog closes when the screen is recreated, as on a rotation.
        join.performClick()
        // Idling first lets the dialog's fragment transaction commit, so the null check after
        // recreation proves the dialog was dropped and not merely never shown.
        shadowOf(Looper.getMainLooper()).idle()
        main = recreate(main) as FragmentActivity
        val recreatedTeams = main.supportFragmentManager.fragments.filterIsInstance<TeamsFragment>().single()
        assertEquals(null, recreatedTeams.childFragmentManager.findFragmentByTag("JoinAnotherTeamDialog"))
        // Looked up again, because the old button belongs to the destroyed activity.
        join = main.viewIn<TeamsFragment>(R.id.join_team_button)
        awaitMain { join.visibility == View.VISIBLE }

        // Another team's code: a wrong one is refused, a right one joins its team.
        join.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val teams = main.supportFragmentManager.fragments.filterIsInstance<TeamsFragment>().single()
        val dialog = teams.childFragmentManager.findFragmentByTag("JoinAnotherTeamDialog") as JoinAnotherTeamDialog
        // Types the code into the dialog's field and taps join, fetching the views afresh on each
        // call.
        fun enter(code: String) {
            dialog.requireView().findViewById<EditField>(R.id.team_code_edittext).enteredText = code
            dialog.requireView().findViewById<View>(R.id.join_button).performClick()
        }
        // An array answer holding a message refuses the code, and the dialog turns it into its
        // error text.
        answer("Privevan__CheckCode", """[null, "invalid code"]""")
        enter("NOPE1")
        awaitMain { dialog.requireView().findViewById<TextView>(R.id.error_description).text == "The code is not valid" }

        val full = game(12, five)
        // A valid team code, answered with game 12's event and inner team object; the events list
        // is answered with the same game, so the app finds it after joining.
        answer("Privevan__CheckCode", """{"_t":1219,"validFor":"team","needAuth":false,"event":${full.getJSONObject("event")},
            "team":${full.getJSONObject("team").getJSONObject("team")}}""")
        answerEvents(full)
        enter("OWLS5")
        // Success means both that the dialog was removed and that the joined toast appeared.
        awaitMain { !dialog.isAdded && ShadowToast.getTextOfLatestToast() == "You have joined the game" }
        assertEquals("OWLS5", lastCall("Privevan__CheckCode").params["code"].asString)

        // The full team of a ticket-per-person game buys players before inviting: two, up to the drop-in. The open tab
        // keeps the team it was made for, so the app is opened again to show the joined team.
        val again = launch() as FragmentActivity
        again.click(R.id.navigation_teams)
        again.viewIn<TeamsFragment>(R.id.invite_member_button).performClick()
        again.viewIn<PurchasePlayerDialog>(R.id.add_one_player_button).performClick()
        // One tap on add-one-player makes the count read 2.
        awaitMain { again.viewIn<PurchasePlayerDialog>(R.id.players_count).let { it as TextView }.text == "2" }
        answer("Services__PurchaseTeamUsers", """{"_t":1266,"ok":true,"freePurchase":false,"paymentId":88}""")
        again.viewIn<PurchasePlayerDialog>(R.id.purchase_players_button).performClick()
        awaitMain { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        // The event id goes out as the string "401" from item(401, ...), together with two
        // players.
        assertEquals("401" to 2, lastCall("Services__PurchaseTeamUsers").let { it.eventId to it.params["playerCount"].asInt })
        val request = shadowOf(again).nextStartedActivityForResult.intent.getParcelableExtra<DropInRequest>(DropInRequest.EXTRA_CHECKOUT_REQUEST)!!
        // Amount traced: 2 players × 1200 from paid(1200), the 12 € ticket, gives 2400, shown as
        // "24.00"; the authorization is the client token answered first.
        assertEquals("client-token" to "24.00", request.authorization to request.threeDSecureRequest.amount)
    }

    /** The game with team [id] of these users (the first its captain): one ticket per player at 12 €, up to 7 players. */
    private fun game(id: Int, users: List<String>) =
        item(401, "Night Run", team(id, "Night Owls", users, "canInvite", "canChangeImage", "canChangeTitle", "canJoinAnother"))
            .paid(1200).settings("noTimeLimit" to false, "ticketPerPerson" to true).apply {
                // The event gets maxPlayers 7, and the inner team gets the invite code and text.
                getJSONObject("event").put("maxPlayers", 7)
                getJSONObject("team").getJSONObject("team").put("code", "K7Q2").put("inviteText", "Join Night Owls")
            }
}
