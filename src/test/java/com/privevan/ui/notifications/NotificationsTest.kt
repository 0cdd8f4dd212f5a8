/*
 * Tests two notification lists: the global one opened from the events screen, and the entered
 * game's notifications tab. The global list groups new entries under New and older ones under
 * Earlier, and a type-8 entry opens the event its typeId names. In the game tab, a type-7 entry
 * opens the speeding screen for its typeId plus nothing else. Dragging up past the end of that tab
 * asks the server for the next page, starting after the last id shown. Entries come from a
 * template whose prefix, text and suffix are shown joined by spaces.
 */
package com.privevan.ui.notifications

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.tapText
import com.privevan.ui.events.eventdetails.EventDetailsActivity
import com.privevan.ui.events.notifications.GlobalNotificationsActivity
import com.privevan.ui.speeding.SpeedingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The global list from the events list, the game's notifications tab with its next page, clicks by type. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest : AppTest() {

    /**
     * One entry; its shown line joins prefix, text and suffix, so text "the menu" reads "See the
     * menu now".
     */
    private fun notification(id: Int, type: Int, typeId: Int, text: String, isNew: Boolean = false) =
        """{"_t":1049,"id":$id,"ts":1700000000,"type":$type,"typeId":$typeId,"isNew":$isNew,"prefix":"See","text":"$text","suffix":"now"}"""

    /**
     * notifications.toList() renders as [a, b], which forms a JSON array because each entry is
     * already JSON.
     */
    private fun answerNotifications(vararg notifications: String) =
        answer("Notifications__Get", """{"_t":1050,"fullPg":true,"notifications":${notifications.toList()}}""")

    /** A user's upward drag over [list] towards its end, held still before the finger lifts (no fling). */
    private fun dragUp(list: RecyclerView) {
        // Touches at the horizontal middle so every event lands on the list.
        val x = list.width / 2f
        val start = SystemClock.uptimeMillis()
        // Each event shares the same downTime, is dispatched to the list and then recycled; the at
        // offset sets its eventTime, which paces the drag.
        fun event(action: Int, y: Float, at: Long) = MotionEvent.obtain(start, start + at, action, x, y, 0).also {
            list.dispatchTouchEvent(it)
            it.recycle()
        }
        // Starts one pixel above the bottom edge and moves up 100 px every 100 ms for 20 steps
        // (2000 px over 2 s). It then holds that spot for five more moves, so the velocity at lift
        // is near zero and only the drag scrolls the list.
        event(MotionEvent.ACTION_DOWN, list.height - 1f, 0)
        (1..20).forEach { event(MotionEvent.ACTION_MOVE, list.height - 1f - it * 100, it * 100L) }
        (21..25).forEach { event(MotionEvent.ACTION_MOVE, list.height - 1f - 2000, it * 100L) }
        event(MotionEvent.ACTION_UP, list.height - 1f - 2000, 2500)
    }

    @Test
    fun globalListOpensAnEventAndTheGameTabRoutesByTypeAndLoadsTheNextPage() {
        val game = item(203, "Night Run", team()).apply { getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false) }
        answerEvents(item(201, "Harbour Walk"), item(202, "Castle Quest"), game)
        // Entry 12 is new, of type 8 and points at event 202; entry 11 is older and of type 9.
        answerNotifications(notification(12, 8, 202, "Castle Quest", isNew = true), notification(11, 9, 0, "the menu"))
        val events = launch()
        events.findViewById<View>(R.id.open_global_notifications_button).performClick()
        val global = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
        assertEquals(GlobalNotificationsActivity::class.java, global.javaClass)
        assertTrue(lastCall("Notifications__Get").params["global"].asBoolean)
        awaitMain { AppHost.visibleTexts(global).contains("See the menu now") }
        // Other texts are filtered out so that the order can be checked: the New header, the new
        // entry, the Earlier header, then the old entry.
        assertEquals(listOf("New", "See Castle Quest now", "Earlier", "See the menu now"),
            AppHost.visibleTexts(global).filter { it.startsWith("See") || it == "New" || it == "Earlier" })
        tapText(global, "See Castle Quest now")
        val details = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
        assertEquals(EventDetailsActivity::class.java, details.javaClass)
        assertTrue(AppHost.visibleTexts(details).contains("Castle Quest"))

        storeGame(game)
        // Twenty speeding entries, ids 120 down to 101, each with typeId equal to id plus 500;
        // tapping the first, id 120, must open speeding 620.
        answerNotifications(*(120 downTo 101).map { notification(it, 7, it + 500, "speeding $it") }.toTypedArray())
        val main = launch() as FragmentActivity
        main.findViewById<View>(R.id.navigation_notifications).performClick()
        tapText(main, "See speeding 120 now")
        val speeding = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(SpeedingActivity::class.java.name, speeding.component!!.className)
        assertEquals(620, speeding.getIntExtra("SPEEDING_ID", 0))

        // Counts the calls made so far, so the wait below can tell when the drag has sent a new
        // one.
        val calls = server.getCalls("Notifications__Get").size
        val list = main.supportFragmentManager.fragments.filterIsInstance<NotificationsFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        dragUp(list)
        awaitMain { server.getCalls("Notifications__Get").size > calls }
        // The next page is requested after the last id shown, 101, which is the lowest on the
        // page.
        assertEquals(101, lastCall("Notifications__Get").params["lastId"].asInt)
    }
}
