/*
 * Plays one game through the map's control buttons in a fixed order: each step taps a button,
 * waits for GameServer to record the matching call, then checks the screen. Every answer is
 * written before launch; the pause, start, end and replay answers carry the game's event with a
 * team from team(), so the map's paused overlay follows that team's isPaused flag. The steps
 * depend on their order: resume needs the pause overlay, and the replay dialog follows the end.
 */
package com.privevan.main

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.main.dialogs.EndGameDialog
import com.privevan.main.dialogs.ExtendTimeDialog
import com.privevan.main.dialogs.ReplayDialog
import com.privevan.map.MapFragment
import com.privevan.recreate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game's lifecycle from the map's buttons: pause, resume, extend time (up to the purchase), end and replay. */
@RunWith(RobolectricTestRunner::class)
class GameLifecycleTest : AppTest() {

    private val rights = arrayOf("canStart", "canPause", "canEnd", "canExtendTime")

    /**
     * Started ten minutes ago; e.g. with nowSecs() at 10000 the team has startTime 9400 and
     * endTime 13600.
     */
    private fun team(endTime: Long = nowSecs() + 3600, paused: Boolean = false) =
        teamJson(*rights, startedAt = nowSecs() - 600, endTime = endTime, paused = paused)

    /**
     * Waits until exactly [times] calls are recorded, so an extra send of the same method keeps it
     * waiting until it times out.
     */
    private fun sent(method: String, times: Int = 1) = awaitMain { server.getCalls(method).size == times }

    @Test
    fun theMapsButtonsPauseResumeExtendEndAndReplayTheGame() {
        val game = item(601, "Night Run", team().toString()).apply {
            // Switches on the settings that offer pause and end, replay and time extension.
            getJSONObject("event").getJSONObject("settings").put("canPauseEnd", true).put("canReplay", true).put("hasTimeExtension", true)
        }
        answerEvents(game)
        answer("Events__GetTimeExtension", """{"_t":1237,"price":299,"time":30}""")
        answer("Events__PauseGame", gameAnswer(1242, game, team(paused = true)))
        answer("Events__StartGame", gameAnswer(1205, game, team()))
        answer("Services__PurchaseTimeExtension", """{"_t":1235,"freePurchase":false,"ok":true,"paymentId":77}""")
        // An end time a minute in the past.
        answer("Events__EndGame", gameAnswer(1225, game, team(endTime = nowSecs() - 60)))
        answer("Events__Replay", gameAnswer(1244, game, team()))
        storeGame(game)
        var screen = launch() as FragmentActivity
        // The extension's price is fetched at launch; waiting for it first lets the map settle
        // before the taps.
        sent("Events__GetTimeExtension")
        // Looked up once and reused, since the screen is not recreated until the extension step.
        val pausedView = screen.viewIn<MapFragment>(R.id.pause_game_fl)

        screen.viewIn<MapFragment>(R.id.pause_game_ib).performClick()
        sent("Events__PauseGame")
        awaitMain { pausedView.visibility == View.VISIBLE }

        screen.viewIn<MapFragment>(R.id.resume_game_button).performClick()
        sent("Events__StartGame")
        awaitMain { pausedView.visibility == View.GONE }

        screen.viewIn<MapFragment>(R.id.extend_time_ib).performClick()
        screen.viewIn<ExtendTimeDialog>(R.id.extend_time_button).performClick()
        sent("Services__PurchaseTimeExtension")
        // The purchase is sent with the game's own id (601), as a string.
        assertEquals("601", lastCall("Services__PurchaseTimeExtension").eventId)
        // Closed by hand so the next tap on the extension button opens a fresh dialog.
        screen.supportFragmentManager.fragments.filterIsInstance<ExtendTimeDialog>().forEach { it.dismiss() }

        // The extension dialog closes when the screen is recreated, as on a rotation.
        shadowOf(Looper.getMainLooper()).idle()
        screen.viewIn<MapFragment>(R.id.extend_time_ib).performClick()
        awaitMain { screen.dialogShown<ExtendTimeDialog>() }
        // recreate returns the new instance; the old screen must not be used after this.
        screen = recreate(screen) as FragmentActivity
        assertFalse(screen.dialogShown<ExtendTimeDialog>())

        screen.viewIn<MapFragment>(R.id.end_game_ib).performClick()
        screen.viewIn<EndGameDialog>(R.id.button_end_game).performClick()
        sent("Events__EndGame")
        // The replay dialog appears only once the end call has been answered.
        screen.viewIn<ReplayDialog>(R.id.button_replay).performClick()
        sent("Events__Replay")
        awaitMain { !screen.dialogShown<ReplayDialog>() }
    }
}
