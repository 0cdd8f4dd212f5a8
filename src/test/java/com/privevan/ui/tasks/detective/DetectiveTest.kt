/*
 * Collects a detective clue from its pin and solves the case through the answer dialog. Canned
 * answers start with an unanswerable case; the collect and refreshed case answers are registered
 * just before the claim. The test checks that the case screen's answer button starts disabled,
 * that the answer dialog is gone after a recreate, and that blank text cannot be sent. It then
 * checks that the typed answer and case id go to Detective__Solve.
 */
package com.privevan.ui.tasks.detective

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.recreate
import com.privevan.ui.tasks.mapOf
import com.privevan.ui.tasks.marker
import com.privevan.ui.tasks.startedGame
import com.privevan.ui.tasks.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Detective: clues are collected from their pins, and the case is solved through the answer dialog. */
@RunWith(RobolectricTestRunner::class)
class DetectiveTest : AppTest() {

    /**
     * The longitude is built by appending the id to "24.1", so clue 7 sits at 24.17 and clue 8 at
     * 24.18.
     */
    private fun clue(id: Int, title: String, collected: Boolean) =
        """{"_t":1159,"id":$id,"title":"$title","description":"$title was found.","isCollected":$collected,"points":5,
            "radius":20,"coordinates":{"_t":1006,"latitude":56.95,"longitude":24.1$id}}"""

    /**
     * canAnswer follows collected, and only an answered case carries the answer field and one
     * submission. Clue 8 is never collected, and minClues is 1.
     */
    private fun case(collected: Boolean, answered: Boolean = false) =
        """{"_t":1161,"id":61,"question":"Who took the crown?","canAnswer":$collected,"isAnswered":$answered,
            ${if (answered) "\"answer\":\"The butler\"," else ""}"minClues":1,"submissionCount":3,"submissions":${if (answered) 1 else 0},
            "points":100,"clues":[${clue(7, "Glove", collected)},${clue(8, "Key", false)}]}"""

    @Test
    fun aCollectedClueOpensTheCaseWhoseAnswerIsSent() {
        val game = startedGame(241, "Crown Affair", "hasDetective", "hasTracking")
        answerEvents(game)
        storeGame(game)
        answer("Detective__GetCases", """{"_t":1173,"cases":[${case(false)}]}""")
        val main = launch()

        // The control opens the case, not yet answerable: no clue of the one needed is collected.
        main.findViewById<View>(R.id.button_open_detective_task).performClick()
        val details = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500)
        // With collected false, no clue counts toward minClues 1, which is what the "0/1" text is
        // expected to show.
        assertTrue(AppHost.visibleTexts(details).containsAll(listOf("Who took the crown?", "0/1")))
        assertFalse(details.findViewById<View>(R.id.button_enter_answer).isEnabled)

        // A clue's pin opens the clue; claiming it collects it, and the case becomes answerable.
        val map = mapOf(main)
        map.tap(map.marker<CluePin>(7))
        val clueScreen = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500)
        // These answers are set after the clue screen opens but before the claim, so calls made
        // after the claim get a collected clue 7 and an answerable case.
        answer("Detective__CollectClue", clue(7, "Glove", true))
        answer("Detective__GetCases", """{"_t":1173,"cases":[${case(true)}]}""")
        // The claim is a menu item on the clue screen, so it is clicked through the shadow
        // activity.
        shadowOf(clueScreen).clickMenuItem(R.id.claim_treasure_button)
        awaitMain { AppHost.visibleTexts(clueScreen).contains("Glove was found.") }
        assertEquals(7, lastCall("Detective__CollectClue").params["clueId"].asInt)
        clueScreen.findViewById<View>(R.id.open_case_details_button).performClick()
        var case = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500) as FragmentActivity

        // The answer dialog closes when the screen is recreated, as on a rotation, and opens again.
        case.findViewById<View>(R.id.button_enter_answer).performClick()
        // Idling lets the click show the dialog before the recreate.
        shadowOf(Looper.getMainLooper()).idle()
        case = recreate(case) as FragmentActivity
        // The case screen is recreated, and it must not bring back the dialog under the
        // "detective_dialog" tag.
        assertEquals(null, case.supportFragmentManager.findFragmentByTag("detective_dialog"))
        case.findViewById<View>(R.id.button_enter_answer).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The answer dialog sends nothing blank; the typed answer is sent, and the answered case shows it.
        val dialog = case.supportFragmentManager.findFragmentByTag("detective_dialog")!!.requireView()
        val send = dialog.findViewById<View>(R.id.button_send_answer)
        // Two spaces count as blank, so send stays disabled.
        dialog.findViewById<EditText>(R.id.edittext_detective_answer).setText("  ")
        assertFalse(send.isEnabled)
        dialog.findViewById<EditText>(R.id.edittext_detective_answer).setText("The butler")
        // The solved answer is registered before the click, so the send gets the answered case
        // back.
        answer("Detective__Solve", case(true, answered = true))
        send.performClick()
        awaitMain { AppHost.visibleTexts(case).contains("The butler") }
        assertEquals("The butler", lastCall("Detective__Solve").params["answer"].asString)
        assertEquals(61, lastCall("Detective__Solve").params["caseId"].asInt)
        // The answered case carries submissionCount 3 and submissions 1, and the screen is
        // expected to show "2x".
        assertTrue(AppHost.visibleTexts(case).contains("2x"))
    }
}
