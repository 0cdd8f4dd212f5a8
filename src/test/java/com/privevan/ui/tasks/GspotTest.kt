/*
 * Covers two ways into the hot and cold screen. A stored game with hasHotCold and two finished
 * spots puts pins on the map, and tapping spot 61 opens its screen with its score and reward. A
 * websocket frame for an unfinished spot then updates the map's banner. The banner's button opens
 * the same screen for that spot.
 */
package com.privevan.ui.tasks

import androidx.fragment.app.FragmentActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.map.data.GspotPin
import com.privevan.ui.tasks.gspot.GspotActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Hot and cold: a found spot's pin shows what it gave; a spot being entered (websocket) shows its progress. */
@RunWith(RobolectricTestRunner::class)
class GspotTest : AppTest() {

    /**
     * The longitude ends in the id, so spot 61 sits at 24.161 and spot 62 at 24.162.
     */
    private fun spot(id: Int, score: Int, points: Int, done: Boolean) =
        """{"_t":1052,"id":$id,"points":$points,"currentScore":$score,"isCompleted":$done,"radius":20,
            "location":{"_t":1006,"latitude":56.95,"longitude":24.1$id}}"""

    @Test
    fun aFoundSpotShowsItsPointsAndAnEnteredSpotItsProgress() {
        val chosen = game(306, "Old Town Heat", "hasHotCold")
        answerEvents(chosen)
        answer("HotCold__GetPoints", """{"_t":1053,"total":3,"points":[${spot(61, 100, 50, true)},${spot(62, 100, 1, true)}]}""")
        signIn()
        storeGame(chosen)
        val map = (launch() as FragmentActivity).also { resumeProcess() }

        tapMarker(mapOf(map)) { (it as? GspotPin)?.id == 61 }
        val found = followNext()
        assertEquals(GspotActivity::class.java, found.javaClass)
        // A currentScore of 100 shows as "100%", and points of 50 show as the reward.
        assertTrue(AppHost.visibleTexts(found).containsAll(listOf("100%", "You collected 50 points.")))
        found.finish()

        val frame = """{"type":"hotcold","data":{"proximity":"hotter","status":"entered","point":${spot(63, 35, 40, false)}}}"""
        // Resends until the call returns a positive count, so the frame is not lost before the
        // app's socket is open.
        awaitMain { server.sendWebSocketMessage(frame) > 0 }
        awaitMain { "35%" in AppHost.visibleTexts(map) && "You entered a hot spot" in AppHost.visibleTexts(map) }
        map.findViewById<android.view.View>(R.id.gspot_button).performClick()
        val entered = followNext()
        assertTrue(AppHost.visibleTexts(entered).containsAll(listOf("35%", "Stay in the hot spot to collect 40 points.")))
    }
}
