/*
 * Tests that the intro's start button starts the game for a team allowed to start. A normal event
 * goes through StartGameDialog's start-now button. A demo event calls Events__StartGame straight
 * from the tap, with no dialog shown. Both launches share one server, so its call list keeps
 * growing across the test.
 */
package com.privevan.main.intro

import androidx.fragment.app.FragmentActivity
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.main.dialogs.StartGameDialog
import com.privevan.main.dialogShown
import com.privevan.main.gameAnswer
import com.privevan.main.nowSecs
import com.privevan.main.teamJson
import com.privevan.main.viewIn
import com.privevan.map.MapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The intro: while the team has not started, the game tab shows the intro; its start button starts the game. */
@RunWith(RobolectricTestRunner::class)
class IntroTest : AppTest() {

    /**
     * Every game built here has a team that canStart; only the settings' isDemo flag differs
     * between the two launches.
     */
    private fun game(id: Int, demo: Boolean) = item(id, "Castle Quest", teamJson("canStart").toString()).apply {
        getJSONObject("event").getJSONObject("settings").put("isDemo", demo)
    }

    @Test
    fun theIntroStartsTheGameThroughTheDialogOrAtOnceForADemo() {
        val game = game(501, demo = false)
        answerEvents(game)
        // The start answer returns a team with startedAt set to now and endTime 3600 seconds
        // later, so the screen can leave the intro for the map.
        answer("Events__StartGame", gameAnswer(1205, game, teamJson("canStart", startedAt = nowSecs(), endTime = nowSecs() + 3600)))
        storeGame(game)
        val screen = launch() as FragmentActivity

        screen.viewIn<IntroFragment>(R.id.start_game_button).performClick()
        screen.viewIn<StartGameDialog>(R.id.button_start_game_now).performClick()
        awaitMain { server.getCalls("Events__StartGame").isNotEmpty() }
        assertEquals("501", lastCall("Events__StartGame").eventId)
        // The result is unused; the lookup itself checks that the map with its pause button is
        // shown after the start.
        screen.viewIn<MapFragment>(R.id.pause_game_ib)

        // A demo game starts at the tap, without the dialog.
        val demo = game(502, demo = true)
        answerEvents(demo)
        answer("Events__StartGame", gameAnswer(1205, demo, teamJson("canStart", startedAt = nowSecs(), endTime = nowSecs() + 3600)))
        storeGame(demo)
        val demoScreen = launch() as FragmentActivity
        demoScreen.viewIn<IntroFragment>(R.id.start_game_button).performClick()
        // Waits for a second call, because the first launch's call is still counted.
        awaitMain { server.getCalls("Events__StartGame").size == 2 }
        assertEquals("502", lastCall("Events__StartGame").eventId)
        // Proves the demo path skipped the dialog that the first launch needed.
        assertFalse(demoScreen.dialogShown<StartGameDialog>())
    }
}
