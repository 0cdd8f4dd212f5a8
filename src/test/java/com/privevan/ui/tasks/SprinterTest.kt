/*
 * Plays a sprint game through in Robolectric: canned server answers describe game 91 with two
 * dots, simulated GPS fixes move the user, and the assertions read the calls the app sent. The
 * test waits for Play under 50 m fixes and checks that clicking it sends no start. It then feeds 5
 * m fixes until Pacman__StartGame goes out, and moves onto dot 93 until Pacman__VisitLocation
 * names it.
 */
package com.privevan.ui.tasks

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.data.db.SprinterTask
import com.privevan.ui.tasks.sprinter.SprinterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sprinter: the team's tracker starts the game at its start point (once GPS is good) and runs over its dots. */
@RunWith(RobolectricTestRunner::class)
class SprinterTest : AppTest() {

    private fun dot(id: Int, longitude: Double) =
        """{"_t":1027,"id":$id,"visited":false,"location":{"_t":1006,"latitude":56.95,"longitude":$longitude}}"""

    /**
     * The string template writes a null startTime as JSON null. GetGames answers with null, and
     * StartGame answers with the current time in seconds.
     */
    private fun sprint(startTime: Long?) =
        """{"_t":1028,"id":91,"finished":false,"gameTime":3600,"points":0,"pointsPerLocation":5,"radius":50,
            "startTime":$startTime,"location":{"_t":1006,"latitude":56.95,"longitude":24.1},
            "locations":[${dot(92, 24.102)},${dot(93, 24.104)}]}"""

    /**
     * Location.accuracy is in metres, so this test uses 50f as the poor fix and 5f as the good
     * one.
     */
    private fun fix(longitude: Double, accuracy: Float) =
        shadowOf(AppHost.app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 56.95; this.longitude = longitude; this.accuracy = accuracy })

    @Test
    fun theTrackerStartsOnceGpsIsGoodAndADotIsVisitedOnTheWay() {
        val chosen = game(308, "Old Town Sprint", "hasPacman")
        answerEvents(chosen)
        answer("Pacman__GetGames", """{"_t":1029,"games":[${sprint(null)}]}""")
        answer("Pacman__StartGame", sprint(System.currentTimeMillis() / 1000))
        // The visit answer is dot 93 with its visited flag flipped by a plain string replace.
        answer("Pacman__VisitLocation", dot(93, 24.104).replace("\"visited\":false", "\"visited\":true"))
        answer("Teams__GetTrackingInfo", """{"_t":1010,"isTracking":true,"user":${user()}}""")
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        signIn()
        storeGame(chosen)
        val map = (launch() as FragmentActivity).also { resumeProcess() }

        tapMarker(mapOf(map)) { (it as? SprinterTask)?.id == 91 }
        val screen = followNext()
        assertEquals(SprinterActivity::class.java, screen.javaClass)

        // At the start point with a poor fix, Play waits for GPS; the next good fix starts the game.
        fix(24.1, 50f)
        val play = screen.findViewById<Button>(R.id.main_button)
        // awaitMain re-runs this block, so a 50 m fix is sent on every poll until Play is shown.
        awaitMain { fix(24.1, 50f); play.isShown && play.text == "Play" }
        play.performClick()
        shadowOf(screen.mainLooper).idle()
        // Play was clicked with only a poor fix, so no start call may exist yet.
        assertTrue(server.getCalls("Pacman__StartGame").isEmpty())
        // The 5 m fix is at longitude 24.1, the game's own start location.
        awaitMain { fix(24.1, 5f); server.getCalls("Pacman__StartGame").isNotEmpty() }
        assertEquals(91, lastCall("Pacman__StartGame").params.get("gameId").asInt)

        // Running past the second dot visits it.
        awaitMain { fix(24.104, 5f); server.getCalls("Pacman__VisitLocation").isNotEmpty() }
        // 24.104 is dot 93's exact longitude, so the visit must name dot 93 in game 91.
        assertEquals(93, lastCall("Pacman__VisitLocation").params.get("locationId").asInt)
        assertEquals(91, lastCall("Pacman__VisitLocation").params.get("gameId").asInt)
    }
}
