package com.privevan.ui.tasks

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.settle
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.pindetails.QuestionActivity
import com.privevan.ui.tasks.pindetails.QuestionStreetViewActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The question task: a pin tapped on the map opens its question; hints, an answer and giving up. */
@RunWith(RobolectricTestRunner::class)
class QuestionTaskTest : AppTest() {

    private val tower = question(31, "Which colour is the tower?", """{"1":"Red","2":"Green"}""")
    private val bells = question(32, "How many bells?", """{"1":"Two","2":"Five"}""")

    private fun withHints(hints: Int) = user().replace("\"isEmailValidated\"", "\"hints\":$hints,\"isEmailValidated\"")

    /** The game's map, once the app stored the question pins from Objects__GetObjects. */
    private fun startOnMap(chosen: org.json.JSONObject, hints: Int = 0): FragmentActivity {
        answerEvents(chosen)
        answer("Objects__GetObjects", """{"_t":1015,"objects":[$tower,$bells]}""")
        signIn(withHints(hints))
        storeGame(chosen)
        return (launch() as FragmentActivity).also { resumeProcess() }
    }

    private fun openPin(map: FragmentActivity, id: Int): FragmentActivity {
        tapMarker(mapOf(map)) { (it as? TaskPin)?.id == id }
        return followNext()
    }

    /** Opens the hint dialog once the screen shows the user's [hints]. */
    private fun FragmentActivity.hintDialog(hints: Int): DialogFragment {
        awaitMain { findViewById<TextView>(R.id.hint_count_tv).text == "$hints" }
        findViewById<android.view.View>(R.id.open_hints_button).performClick()
        shadowOf(mainLooper).idle()
        return supportFragmentManager.findFragmentByTag("HintsBottomSheetDialog") as DialogFragment
    }

    private fun DialogFragment.title() = requireView().findViewById<TextView>(R.id.hint_dialog_title).text.toString()

    @Test
    fun aQuestionTakesAHintAndAnAnswerAndAnotherIsGivenUp() {
        val map = startOnMap(game(301, "Old Town", "hasHints", "canGiveUp", me = withHints(1)), hints = 1)

        val first = openPin(map, 31)
        assertEquals(QuestionActivity::class.java, first.javaClass)
        assertTrue(AppHost.visibleTexts(first).containsAll(listOf("Which colour is the tower?", "Red", "Green")))

        // One hint: the server gives the task's link, and the user's count goes down to none.
        answer("Objects__UseHint", tower.replace("\"link\":\"\"", "\"link\":\"https://hints.example/31\"").replace("\"wasHintUsed\":false", "\"wasHintUsed\":true"))
        val offer = first.hintDialog(1)
        assertEquals("Use a hint?", offer.title())
        offer.requireView().findViewById<Button>(R.id.use_hint_button).performClick()
        assertEquals("Hint used", ShadowToast.getTextOfLatestToast())
        awaitMain { first.findViewById<TextView>(R.id.hint_count_tv).text == "0" }
        assertEquals(31, lastCall("Objects__UseHint").params.get("objectId").asInt)

        // Tapping the chosen answer again takes the choice back, and the confirm button waits for one.
        val confirm = first.findViewById<Button>(R.id.confirm_button)
        first.tap("Red")
        awaitMain { confirm.isEnabled }
        first.tap("Red")
        awaitMain { !confirm.isEnabled }
        first.tap("Green")
        awaitMain { confirm.isEnabled }
        confirm.performClick()
        awaitMain { server.getCalls("Objects__SubmitAnswer").isNotEmpty() && "Answer submitted" in AppHost.visibleTexts(first) }
        assertEquals(31, lastCall("Objects__SubmitAnswer").params.get("objectId").asInt)
        assertEquals(2, lastCall("Objects__SubmitAnswer").params.get("answer").asInt)

        // The other question: no hints are left, so it is given up. The server fails the first try and the question
        // stays open; the second gives it up, and the correct answer shows.
        first.finish()
        val second = openPin(map, 32)
        assertEquals("No hints left", second.hintDialog(0).title())
        answer("Objects__GiveUp", """[null,"server error"]""")
        // An error that reaches no handler ends the app on a device; here it is only printed, so it is collected.
        val undelivered = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { undelivered += it }
        second.giveUp()
        awaitMain { server.getCalls("Objects__GiveUp").isNotEmpty() }
        settle()
        assertFalse("You gave up" in AppHost.visibleTexts(second))
        answer("Objects__GiveUp", bells.replace("\"isGivenUp\":false", "\"isGivenUp\":true,\"correctAnswer\":2"))
        second.giveUp()
        awaitMain { "You gave up" in AppHost.visibleTexts(second) }
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), undelivered)
        assertEquals(32, lastCall("Objects__GiveUp").params.get("objectId").asInt)
        assertTrue(viewWithText(second.window.decorView, "Five")!!.isSelected)
        assertFalse(viewWithText(second.window.decorView, "Two")!!.isSelected)
    }

    @Test
    fun inAVirtualGameThePinOpensStreetViewFirst() {
        val map = startOnMap(game(302, "Old Town Online", transport = "virtual"))

        val street = openPin(map, 32)
        assertEquals(QuestionStreetViewActivity::class.java, street.javaClass)
        assertTrue("How many bells?" in AppHost.visibleTexts(street))
        street.findViewById<Button>(R.id.pin_action_button).performClick()
        assertEquals(QuestionActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
    }
}
