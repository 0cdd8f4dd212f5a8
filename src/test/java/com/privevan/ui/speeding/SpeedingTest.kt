/*
 * Checks the path from the notifications tab to the speeding report and its map. One notification
 * has typeId 55, which points at a speeding record with three locations. Tapping the
 * notification's text starts the report, and the report asks for record 55. The map comes from the
 * report's map fragment through a callback. Its markers, polyline and camera are then compared
 * with the three places after rounding.
 */
package com.privevan.ui.speeding

import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.enterGame
import com.privevan.tapTab
import com.privevan.tapText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A speeding notification opens the speeding report, whose places show as numbered pins joined by a line. */
@RunWith(RobolectricTestRunner::class)
class SpeedingTest : AppTest() {

    /**
     * One speeding point as JSON. Only the coordinates and speed change between calls; the speed
     * limit is always 50.
     */
    private fun location(lat: Double, lng: Double, speed: Int) =
        """{"_t":1111,"coordinates":{"_t":1006,"latitude":$lat,"longitude":$lng},"speed":$speed,"speedLimit":50,"ts":1735690000}"""

    @Test
    fun theSpeedingNotificationOpensTheReportWithItsPlacesOnTheMap() {
        // The list joins prefix, text and suffix with spaces, which gives the string awaited and
        // tapped below.
        answer("Notifications__Get", """{"_t":1050,"fullPg":true,"notifications":[{"_t":1049,"id":1,"type":7,"typeId":55,
            "prefix":"Your team","text":"drove 72 km/h","suffix":"in town","ts":1735690000,"isNew":true}]}""")
        answer("Speeding__GetItem", """{"_t":1112,"id":55,"ts":1735690000,"locations":[${location(56.95, 24.10, 72)},
            ${location(56.96, 24.12, 65)},${location(56.97, 24.13, 58)}]}""")
        val main = enterGame()

        tapTab(main, R.id.navigation_notifications)
        awaitMain { AppHost.visibleTexts(main).contains("Your team drove 72 km/h in town") }
        tapText(main, "Your team drove 72 km/h in town")
        val report = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
        assertEquals(SpeedingActivity::class.java, report.javaClass)
        assertEquals(55, lastCall("Speeding__GetItem").params["speedingId"].asInt)

        // The map is assigned inside the async callback. The wait below for three markers retries
        // until the map is assigned and the pins are drawn.
        lateinit var map: GoogleMap
        (report as SpeedingActivity).supportFragmentManager.findFragmentById(R.id.speeding_map_fragment)
            .let { (it as SupportMapFragment).getExtendedMapAsync { m -> map = m } }
        val places = listOf(LatLng(56.95, 24.10), LatLng(56.96, 24.12), LatLng(56.97, 24.13))
        awaitMain { map.markers.size == 3 }
        // Markers come back in the record's order. For example, 56.95 is stored as a float near
        // 56.9500008; times 1e5 it rounds to 5695000, which gives 56.95 again.
        assertEquals(places, map.markers.map { LatLng(it.position.latitude, it.position.longitude) }.map(::rounded))
        // There is exactly one line, through the three places in order, and the camera centres on
        // the first place.
        assertEquals(listOf(places), map.polylines.map { line -> line.points.map(::rounded) })
        assertEquals(rounded(places[0]), rounded(map.cameraPosition.target))
    }

    /** The server's coordinates are floats: compared at 5 decimals (about a metre). */
    private fun rounded(p: LatLng) = LatLng(Math.round(p.latitude * 1e5) / 1e5, Math.round(p.longitude * 1e5) / 1e5)
}
