package com.privevan.ui.tasks.expert

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.ui.tasks.tap
import com.privevan.ui.tasks.pindetails.PurchaseHintsDialog
import com.privevan.ui.tasks.startedGame
import com.privevan.ui.tasks.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Expert quiz: the list of brainteasers, a hint spent, an answer sent, and the offer of hints when none is left. */
@RunWith(RobolectricTestRunner::class)
class ExpertQuizTest : AppTest() {

    private fun question(id: Int, text: String, answers: String, answered: Int? = null, hintUsed: Boolean = false) =
        """{"_t":1035,"id":$id,"order":$id,"points":10,"isAnswered":${answered != null},"wasHintUsed":$hintUsed,"explanation":"",
            "question":{"_t":1034,"question":"$text","answers":$answers,"answer":$answered}}"""

    private val bridge = "Which bridge is the oldest?"
    private val bridges = """{"1":"Stone bridge","2":"Iron bridge","3":"Wooden bridge"}"""

    @Test
    fun aHintIsSpentAnAnswerSentAndMoreHintsOfferedWhenNoneIsLeft() {
        // Ann has one hint, as her sign-in and her team's list (which the app also stores) tell.
        signIn(user().replace("\"isEmailValidated\"", "\"hints\":1,\"isEmailValidated\""))
        val game = startedGame(261, "Quiz Night", "hasBrainTeaser", "hasHints")
        game.getJSONObject("team").getJSONObject("team").getJSONObject("captain").put("hints", 1)
        answerEvents(game)
        storeGame(game)
        answer("BrainTeaser__GetQuestions", """{"_t":1036,"questions":[${question(11, bridge, bridges)},
            ${question(12, "Which tower is the tallest?", """{"1":"TV tower","2":"Church tower"}""")}]}""")
        val main = launch()
        main.findViewById<View>(R.id.button_open_expert).performClick()
        val quiz = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500) as FragmentActivity

        fun shows(text: String) = viewWithText(quiz.window.decorView, text) != null

        // Tapping the picked answer again takes it back; a picked answer offers the user's one hint, which takes out
        // a wrong answer.
        quiz.tap("Iron bridge")
        awaitMain { shows("Use a hint") }
        quiz.tap("Iron bridge")
        awaitMain { !shows("Use a hint") }
        quiz.tap("Iron bridge")
        answer("BrainTeaser__UseHint", question(11, bridge, """{"1":"Stone bridge","2":"Iron bridge"}""", hintUsed = true))
        quiz.tap("Use a hint")
        awaitMain { !shows("Wooden bridge") }
        assertEquals(11, lastCall("BrainTeaser__UseHint").params["questionId"].asInt)

        // The answer goes to the server, and the question leaves the open list.
        quiz.tap("Iron bridge")
        awaitMain { shows("Hint used") }
        answer("BrainTeaser__AnswerQuestion", question(11, bridge, "{}", answered = 2, hintUsed = true))
        quiz.tap("Submit the answer")
        awaitMain { !shows(bridge) }
        assertEquals(2, lastCall("BrainTeaser__AnswerQuestion").params["answer"].asInt)
        assertEquals(11, lastCall("BrainTeaser__AnswerQuestion").params["questionId"].asInt)

        // With no hint left, the next question offers more, and the offer opens the purchase.
        quiz.tap("Church tower")
        quiz.tap("Get more hints")
        awaitMain { quiz.supportFragmentManager.findFragmentByTag("PurchaseHintsDialog") is PurchaseHintsDialog }
    }
}
