package com.privevan.location.tracking

import android.Manifest
import android.os.Looper
import com.google.gson.JsonParser
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.awaitMain
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.locate
import com.privevan.ui.tasks.mapOf
import com.privevan.ui.tasks.marker
import com.privevan.ui.tasks.startedGame
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tracking: the app starts the tracking service for a tracked team; its fixes go to api/gps.php and check in at pins. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest : AppTest() {

    private fun question(id: Int, longitude: String) =
        """{"_t":1018,"id":$id,"type":2,"difficulty":1,"points":10,"radius":30,"isAnswered":false,"isCheckedIn":false,
            "isGivenUp":false,"link":"https://example.com/$id","question":"Which tower?","answers":{"1":"Red"},
            "coordinates":{"_t":1006,"latitude":56.95,"longitude":$longitude}}"""

    @Test
    fun theServiceOfATrackedTeamSendsItsFixesAndChecksInAtAPin() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        signIn()
        val game = startedGame(261, "Night Track", "hasTracking")
        answerEvents(game)
        storeGame(game)
        answer("Objects__GetObjects", """{"_t":1015,"objects":[${question(11, "24.11")},${question(12, "24.13")}]}""")
        val main = launch()
        val map = mapOf(main)
        awaitMain { map.markers.count { it.data is TaskPin } == 2 }
        assertFalse((map.marker<TaskPin>(11).data as TaskPin).isCheckedIn)

        // The app started the tracking service (among the libraries' services); the platform creates it, and it goes to the foreground.
        val started = generateSequence { shadowOf(AppHost.app).nextStartedService }
            .first { it.component?.className == TrackingForegroundService::class.java.name }
        val controller = Robolectric.buildService(TrackingForegroundService::class.java, started).create().startCommand(0, 1)
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("Location tracking is on", shadowOf(notification).contentTitle)

        // A fix away from the pins goes to the server; walking on into pin 11's circle checks it in, and pin 12 stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        locate(56.95, 24.115)
        awaitMain { server.getRequests("api/gps.php").isNotEmpty() }
        val sent = JsonParser.parseString(server.getRequests("api/gps.php").first().bodyText()).asJsonArray[0].asJsonObject
        assertEquals(listOf(56.95, 24.115), listOf(sent["latitude"].asDouble, sent["longitude"].asDouble))
        awaitLong {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            locate(56.95, 24.1101)
            (map.marker<TaskPin>(11).data as TaskPin).isCheckedIn
        }
        assertEquals("Ann", (map.marker<TaskPin>(11).data as TaskPin).userName)
        assertFalse((map.marker<TaskPin>(12).data as TaskPin).isCheckedIn)

        // The notification's stop action ends the service.
        controller.withIntent(shadowOf(notification.actions[0].actionIntent).savedIntent).startCommand(0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    /**
     * Waits, as awaitMain does, up to 30 s: the service looks for pins near its last fix only every 30 s (first after 10 s).
     * Each round gives the looper's clock a second, as the service's fixes come a second apart.
     */
    private fun awaitLong(round: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!round() && System.currentTimeMillis() < deadline) Thread.sleep(500)
        assertTrue("timed out", round())
    }
}
