/*
 * Opens a coder task from its map pin and completes it through a WebSocket frame. Canned
 * Coder__GetTasks answers give two tasks. The test taps task 4's pin and checks that the task
 * screen shows its info title with the back button hidden. Once the app has opened its game
 * socket, the test sends a completed frame for task 4 and waits for the back button to show and
 * the navigate button to hide.
 */
package com.privevan.ui.tasks.coder

import android.view.View
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.map.data.CoderTaskPin
import com.privevan.ui.tasks.mapOf
import com.privevan.ui.tasks.marker
import com.privevan.ui.tasks.resumeProcess
import com.privevan.ui.tasks.startedGame
import com.privevan.ui.tasks.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Coder: a coder pin opens its task, and the server's CoderUpdate frame completes it. */
@RunWith(RobolectricTestRunner::class)
class CoderTest : AppTest() {

    /**
     * The longitude is built by appending the id to "24.1", so task 3 sits at 24.13 and task 4 at
     * 24.14, giving each pin its own place.
     */
    private fun task(id: Int, title: String, info: String) =
        """{"_t":1098,"id":$id,"title":"$title","infoTitle":"$info","infoText":"Read the plaque.","isCompleted":false,
            "location":{"_t":1006,"latitude":56.95,"longitude":24.1$id},"minPoints":10,"maxPoints":50,"points":0,"qrData":"qr-$id"}"""

    @Test
    fun aPinOpensItsTaskWhichTheServerCompletes() {
        val game = startedGame(251, "Code Walk", "hasCoder")
        answerEvents(game)
        storeGame(game)
        answer("Coder__GetTasks", """{"_t":1099,"tasks":[${task(3, "Bridge code", "About the bridge")},${task(4, "Tower code", "About the tower")}]}""")
        resumeProcess()
        val main = launch()

        val map = mapOf(main)
        val marker = map.marker<CoderTaskPin>(4)
        // The title check shows that the marker picked carries task 4's data.
        assertEquals("Tower code", (marker.data as CoderTaskPin).title)
        map.tap(marker)
        val coder = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500)
        assertEquals(CoderActivity::class.java, coder.javaClass)
        // The back button is hidden while the task is not completed.
        assertEquals(View.GONE, coder.findViewById<View>(R.id.back_button).visibility)
        assertTrue(AppHost.visibleTexts(coder).contains("About the tower"))

        // The frame is sent only after the app has requested wss/game, so a socket is open to
        // receive it.
        awaitMain { server.getRequests("wss/game").isNotEmpty() }
        // The frame marks task 4 completed with 40 points, and the send's result is expected to be
        // 1.
        assertEquals(1, server.sendWebSocketMessage("""{"type":"coder","data":{"action":"completed","data":{"taskId":4,"points":40}}}"""))
        awaitMain { coder.findViewById<View>(R.id.back_button).visibility == View.VISIBLE }
        assertEquals(View.GONE, coder.findViewById<View>(R.id.navigate_button).visibility)
    }
}
