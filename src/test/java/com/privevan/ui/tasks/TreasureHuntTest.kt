/*
 * Walks a treasure game through its map-only path. Canned answers give two treasures, one already
 * found, and simulated 5 m GPS fixes stand for walking. The test opens the list from the map,
 * checks that only the open treasure is listed, and opens its card. It checks that the AR dialog
 * does not survive a recreate, chooses to play without ARCore, then walks onto the box marker
 * until Treasure__Find is sent for treasure 81.
 */
package com.privevan.ui.tasks

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.recreate
import com.privevan.ui.tasks.treasure.treasureHunt.ArGameActivity
import com.privevan.ui.tasks.treasure.treasureHunt.TreasurePin
import com.privevan.ui.tasks.treasure.treasureInfo.TreasureInfoActivity
import com.privevan.ui.tasks.treasure.treasureList.TreasureListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The treasure hunt on the map alone (no ARCore here): the list, a treasure's card, then walking up to it. */
@RunWith(RobolectricTestRunner::class)
class TreasureHuntTest : AppTest() {

    /**
     * The longitude is built by appending the id to "24.1", so treasure 81 sits at 24.181 and
     * treasure 82 at 24.182.
     */
    private fun treasure(id: Int, title: String, type: String, found: Boolean) =
        """{"_t":1115,"id":$id,"title":"$title","description":"Under the old bridge","type":"$type","points":30,
            "radius":50,"hasImage":false,"hasLogo":false,"isFound":$found,"isFoundByYou":false,
            "coordinates":{"_t":1006,"latitude":56.95,"longitude":24.1$id}}"""

    private fun walkTo(latitude: Double, longitude: Double) =
        shadowOf(AppHost.app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; accuracy = 5f })

    @Test
    fun onlyOpenTreasuresAreListedAndOneWalkedUpToOnTheMapIsClaimed() {
        val chosen = game(307, "Old Town Treasures", "hasTreasure")
        answerEvents(chosen)
        answer("Treasure__Get", """{"_t":1116,"items":[${treasure(81, "Silver key", "item", false)},${treasure(82, "Gold coins", "points", true)}]}""")
        // The find answer is treasure 81 with isFoundByYou flipped by a string replace; its
        // isFound stays false.
        answer("Treasure__Find", treasure(81, "Silver key", "item", false).replace("\"isFoundByYou\":false", "\"isFoundByYou\":true"))
        // Location permissions are granted before launch, so they are held when the map and the
        // hunt screens start.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        signIn()
        storeGame(chosen)
        val map = (launch() as FragmentActivity).also { resumeProcess() }

        map.findViewById<View>(R.id.button_open_treasure_list).performClick()
        val list = followNext()
        assertEquals(TreasureListActivity::class.java, list.javaClass)
        // A treasure another team found is not listed.
        awaitMain { "Silver key" in AppHost.visibleTexts(list) }
        // Gold coins is checked only after Silver key shows, so its absence means it is filtered
        // out and not that the list is still loading.
        assertFalse("Gold coins" in AppHost.visibleTexts(list))
        var row = viewWithText(list.window.decorView, "Silver key")!!
        // The text view is climbed up to the RecyclerView's direct child, the row, and the click
        // goes to that row.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        var card = followNext()
        assertEquals(TreasureInfoActivity::class.java, card.javaClass)
        // 56.95, 24.181 is treasure 81's own position, so the card gets a fix before the search
        // starts.
        walkTo(56.95, 24.181)
        // The AR dialog closes when the screen is recreated, as on a rotation, and the search opens it again.
        awaitMain { card.findViewById<View>(R.id.ac_treasure_search_button).isShown }
        card.findViewById<View>(R.id.ac_treasure_search_button).performClick()
        // Idling runs the click's queued work, so the dialog is attached before the recreate.
        shadowOf(card.mainLooper).idle()
        card = recreate(card) as FragmentActivity
        assertTrue(card.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().isEmpty())
        // The button is looked up again because the earlier view belongs to the activity that
        // recreate replaced.
        val search = card.findViewById<View>(R.id.ac_treasure_search_button)
        awaitMain { search.isShown }
        search.performClick()
        shadowOf(card.mainLooper).idle()
        // single() also asserts that the second search opened exactly one dialog.
        val arcore = card.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        arcore.requireView().findViewById<View>(R.id.button_play_without_arcore).performClick()
        val hunt = followNext()
        assertEquals(ArGameActivity::class.java, hunt.javaClass)

        // The map-only game puts the box near the first fix; walking onto it claims the treasure.
        walkTo(56.95, 24.181)
        var box: com.androidmapsextensions.Marker? = null
        // The box's position comes from the map's TreasurePin marker, not from the treasure JSON,
        // so the test reads it there.
        awaitMain { box = mapOf(hunt).markers.firstOrNull { it.data is TreasurePin }; box != null }
        walkTo(box!!.position.latitude, box!!.position.longitude)
        awaitMain { server.getCalls("Treasure__Find").isNotEmpty() }
        // treasureId 81 shows that the claim names the listed treasure, not the one another team
        // found.
        assertEquals(81, lastCall("Treasure__Find").params.get("treasureId").asInt)
    }
}
