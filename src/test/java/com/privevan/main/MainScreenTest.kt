/*
 * Robolectric checks of the main screen after launching with a stored game. The first test reads
 * the bottom navigation's titles for two events whose settings differ. The second pushes websocket
 * messages from the test server and checks what each one changes: the chat tab's views, the active
 * event's team, and a fresh events-list request. Every effect is awaited with awaitMain rather
 * than asserted at once, because the screen reacts on later main-loop turns.
 */
package com.privevan.main

import android.app.Activity
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privevan.App
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen: the tabs the event's settings allow, and the game websocket's messages it handles. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {

    /**
     * Collects the menu titles by index, so the assertions check both which tabs exist and their
     * order.
     */
    private fun tabs(screen: Activity) =
        screen.findViewById<BottomNavigationView>(R.id.navigation).menu.let { m -> (0 until m.size()).map { m.getItem(it).title.toString() } }

    /**
     * Returns the settings object held inside the item, so a put on it changes the same item that
     * is later answered and stored.
     */
    private fun settings(item: JSONObject) = item.getJSONObject("event").getJSONObject("settings")

    @Test
    fun theTabsFollowTheEventsSettings() {
        // A solo game without time limit: the game tab and no teams tab.
        val solo = item(301, "Solo Stroll", team()).apply { settings(this).put("isSoloGame", true).put("noTimeLimit", true) }
        // The changed item is both answered and stored before launch, so the screen meets the solo
        // settings whichever source it reads.
        answerEvents(solo)
        storeGame(solo)
        assertEquals(listOf("Game", "Chat", "Notifications", "More"), tabs(launch()))

        // A team game whose results are out: the results tab in the game tab's place, and the teams tab.
        val shown = item(302, "Results Night", team()).apply { getJSONObject("event").put("showResults", true) }
        answerEvents(shown)
        storeGame(shown)
        // With showResults set, Results takes the first place where Game was, and the non-solo
        // team adds Teams after Chat.
        assertEquals(listOf("Results", "Chat", "Teams", "Notifications", "More"), tabs(launch()))
    }

    @Test
    fun theScreenHandlesTheGamesWebsocketMessages() {
        val game = item(303, "Night Run", team())
        answerEvents(game)
        storeGame(game)
        val screen = launch()
        // Waits for the screen to open the game socket, so the messages below are sent to a
        // connected client.
        awaitMain { server.getRequests("wss/game").isNotEmpty() }
        // The test observer records every active-event emission, so values().last() is the state
        // after the latest socket message.
        val active = App.component().eventsRepository().getActiveEvent().test()
        val chatTab = screen.findViewById<ViewGroup>(R.id.navigation_chat)
        // This baseline count lets the wait below detect exactly one view added by the new chat
        // message.
        val chatViews = chatTab.childCount

        server.sendWebSocketMessage("""{"type":"chat","data":{"action":"new","roomId":"team-9","message":{"id":5,"type":"text",
            "message":"Meet at the fountain","senderName":"Anna","ts":1700000000,"sequence":3}}}""")
        awaitMain { chatTab.childCount == chatViews + 1 }

        server.sendWebSocketMessage("""{"type":"team","data":{"action":"paused","team":{"remainingTime":600}}}""")
        // The paused action's remainingTime of 600 is expected on the team as a Long.
        awaitMain { active.values().lastOrNull()?.team?.isPaused == true }
        assertEquals(600L, active.values().last().team!!.remainingTime)

        // Counts the earlier list requests, so the wait below passes only on a request made after
        // the "ended" action.
        val loads = server.getCalls("Events__GetEventsList").size
        server.sendWebSocketMessage("""{"type":"team","data":{"action":"ended"}}""")
        awaitMain { server.getCalls("Events__GetEventsList").size > loads }
    }
}
