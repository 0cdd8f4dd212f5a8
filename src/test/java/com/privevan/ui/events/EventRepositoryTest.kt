package com.privevan.ui.events

import com.privevan.App
import com.privevan.AppHost
import com.privevan.api.events.struct.EventsListItem
import com.privevan.awaitMain
import com.privevan.common.utils.CorrectTime
import com.privevan.preferences.Preferences
import com.privevan.stub.server.GameServer
import com.privevan.ui.events.EventJson.event
import com.privevan.ui.events.EventJson.item
import com.privevan.ui.events.EventJson.team
import com.privevan.ui.events.data.EventState.AFTER
import com.privevan.ui.events.data.EventState.INTRO
import com.privevan.ui.events.data.EventState.MAP
import com.privevan.ui.events.data.EventsApiDataSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.privevan.api.events.struct.Event as ApiEvent
import com.privevan.api.teams.struct.Team as ApiTeam

/**
 * Runs without AppTest: a temporary folder and a game server made here hold the answers for each
 * test.
 */
@RunWith(RobolectricTestRunner::class)
class EventRepositoryTest {
    /**
     * A fresh folder per test, whose files answer the server's calls by name.
     */
    @get:Rule
    val data = TemporaryFolder()
    private lateinit var server: GameServer

    @Before
    fun start() {
        // The server answers from the folder's files, such as Events__GetEventsList.json.
        server = AppHost.startServer(data.root.toPath())
    }

    /**
     * Stops the server after each test, so the next test starts its own.
     */
    @After
    fun stop() = AppHost.stop(server)

    @Test
    fun eventsListIsFetchedStoredAndReadBack() {
        // Event 101 has no team; event 102 has team 7 with captain 11 and member 12.
        val list = JSONObject().put("_t", 1063).put("defaultCountry", "lv")
                .put("events", JSONArray(listOf(item(event(101)), item(event(102), team(7, 11, listOf(12))))))
        File(data.root, "Events__GetEventsList.json").writeText(list.toString())
        val repo = App.component().eventsRepository()

        // Waits for the refresh to terminate, then expects it to complete without error.
        val refresh = repo.refreshEvents().test()
        awaitMain { refresh.isTerminated }
        refresh.assertComplete()
        val shown = repo.getActiveEvents().test()
        awaitMain { shown.valueCount() > 0 }

        val events = shown.values().last()
        assertEquals(listOf(101, 102), events.map { it.event.id })
        // The conversion changes case: "lv" comes back as "LV" and "EN" as "en".
        assertEquals("LV", events[0].event.country)
        assertEquals(listOf("en"), events[0].event.languages)
        assertNull(events[0].team)
        val team = events[1].team!!
        assertEquals(11, team.captain.id)
        // Members leave out the captain: the users array held 12 and 11, and only 12 comes back.
        assertEquals(listOf(12), team.members.map { it.id })
        assertEquals("LV", repo.globalSettings!!.defaultCountry)
        assertEquals(101, repo.featuredEventWithTeam!!.event.id)

        // The team's players land in Room's Users table.
        val dao = App.component().userDao()
        // Runs the Room query on the io scheduler and blocks for its result; a null result becomes
        // an empty list.
        val stored = { Single.fromCallable { dao.getByIds(listOf(11, 12)).orEmpty() }.subscribeOn(Schedulers.io()).blockingGet() }
        // The insert happens asynchronously, so the test waits until both users are present.
        awaitMain { stored().size == 2 }
        assertEquals(setOf("Player 11", "Player 12"), stored().map { it.name }.toSet())
    }

    @Test
    fun eventStateFollowsTheRaceStatusOrElseTheTeamsOwnProgress() {
        val source = EventsApiDataSource()
        // Converts API structs straight into the app's team, whose state and tracking flag are
        // read.
        fun of(event: JSONObject, team: JSONObject) = source.convertToEventWithTeam(ApiEvent(event), ApiTeam(team)).team!!
        val idle = team(7, 11, listOf(), isStarted = false)

        // A race follows the event's status, whatever the team did.
        assertEquals(INTRO, of(event(1, "not_started", "isRace"), idle).eventState)
        assertEquals(INTRO, of(event(1, "registration", "isRace"), idle).eventState)
        assertEquals(MAP, of(event(1, "started", "isRace"), idle).eventState)
        assertEquals(AFTER, of(event(1, "ended", "isRace"), idle).eventState)
        assertEquals(AFTER, of(event(1, "finished", "isRace"), idle).eventState)
        // A race with status "paused" throws IllegalArgumentException during conversion.
        assertThrows(IllegalArgumentException::class.java) { of(event(1, "paused", "isRace"), idle) }

        // Other events follow the team: not started, past its end time, or playing.
        val now = CorrectTime.currentSecs()
        // The idle team never started, so INTRO.
        assertEquals(INTRO, of(event(2), idle).eventState)
        // Ended 60 seconds ago, so AFTER; 600 seconds ahead, or no end time at all, gives MAP.
        assertEquals(AFTER, of(event(2), team(7, 11, listOf(), endTime = now - 60)).eventState)
        assertEquals(MAP, of(event(2), team(7, 11, listOf(), endTime = now + 600)).eventState)
        assertEquals(MAP, of(event(2), team(7, 11, listOf())).eventState)

        // Tracking runs on the map, and past the end only on the way to a finish location not yet "finished".
        assertEquals(true, of(event(3, "started", "isRace", "hasTracking"), idle).shouldTrackTeam)
        // An ended race is tracked only with a finish location; "finished" or no finish location
        // stops tracking.
        assertEquals(true, of(event(3, "ended", "isRace", "hasTracking", "hasFinishLocation"), idle).shouldTrackTeam)
        assertEquals(false, of(event(3, "finished", "isRace", "hasTracking", "hasFinishLocation"), idle).shouldTrackTeam)
        assertEquals(false, of(event(3, "ended", "isRace", "hasTracking"), idle).shouldTrackTeam)
    }

    @Test
    fun eventDumpReadsBackTheStoredEvent() {
        // Stores an item with team 9 and the tracking flag.
        val stored = EventsListItem(item(event(5, "started", "hasTracking"), team(9, 11, listOf(12), endTime = 1900000000)))
        Preferences.setEventDump(stored)
        val expected = EventsApiDataSource().convertToEventWithTeam(stored.event, stored.team!!.team)
        // The read-back equals the direct conversion of the same event and team.
        assertEquals(expected, Preferences.getEventDump())

        // A dump without a team reads back as no stored event.
        Preferences.setEventDump(EventsListItem(item(event(6, "started"))))
        assertNull(Preferences.getEventDump())
    }
}
