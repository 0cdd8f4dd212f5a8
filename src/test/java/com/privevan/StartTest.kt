package com.privevan

import android.app.Activity
import android.view.View
import com.privevan.api.SERVER_OVERRIDE_PROPERTY
import com.privevan.api.events.struct.EventsListItem
import com.privevan.main.MainActivity
import com.privevan.stub.server.GameServer
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.events.data.EventsApiDataSource
import com.privevan.ui.splash.SplashActivity
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start job: the launcher's splash checks the version, loads the events and routes by the stored event. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val data = TemporaryFolder()
    private lateinit var server: GameServer

    @Before
    fun start() {
        server = AppHost.startServer(data.root.toPath())
        answer("Privevan__CheckAppVersion", """{"_t":1093,"forceUpdate":false,"hasUpdate":false}""")
        answer("Notifications__Get", """{"_t":1050,"fullPg":true,"notifications":[]}""")
    }

    @After
    fun stop() = AppHost.stop(server)

    private fun answer(method: String, json: String) = File(data.root, "$method.json").writeText(json)

    private fun launch(): Activity =
        AppHost.follow(AppHost.app.packageManager.getLaunchIntentForPackage(AppHost.app.packageName)!!)

    /** An events-list item: the sample's first event (a whole event's shape) with this id and title. */
    private fun item(id: Int, title: String, team: String? = null): JSONObject {
        val sample = JSONObject(File("../stubs/server/sample/Events__GetEventsList.json").readText())
        return sample.getJSONArray("events").getJSONObject(0).apply {
            getJSONObject("event").put("id", id).put("title", title).put("hasTeam", team != null)
            team?.let { put("team", JSONObject(it)) }
        }
    }

    private fun answerEvents(vararg items: JSONObject) =
        answer("Events__GetEventsList", """{"_t":1063,"defaultCountry":"LV","events":${items.toList()}}""")

    @Test
    fun withoutStoredEventTheSplashOpensTheEventsList() {
        answerEvents(item(201, "Harbour Walk"), item(202, "Castle Quest"))
        val screen = launch()
        assertEquals(EventsActivity::class.java, screen.javaClass)
        assertTrue(AppHost.visibleTexts(screen).containsAll(listOf("Harbour Walk", "Castle Quest")))
    }

    @Test
    fun withStoredEventAndTeamTheSplashOpensTheGame() {
        val image = """{"w":1,"h":1,"small":"","medium":"","large":"","original":""}"""
        val user = """{"id":1,"name":"Ann","surname":"Lee","isEmailValidated":true,"image":$image,"extra":{"isTester":false}}"""
        val team = """{"_t":1061,"users":[],"team":{"id":9,"title":"Night Owls","image":$image,"captain":$user,"users":[$user],
            "invites":[],"inviteLink":"link","maxPlayers":5,"isTestTeam":false,"isStarted":false,"isPaused":false,
            "canAddContent":false,"canInvite":true,"canChangeImage":false,"canChangeTitle":false,"canJoinAnother":false,
            "canLeave":false,"canChangeUsers":false,"canEnd":false,"canExtendTime":false,"canStart":true,"canPause":false}}"""
        // A timed game: a game without time limit asks BottomMenu for six tabs, past BottomNavigationView's five.
        val chosen = item(203, "Night Run", team).apply { getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false) }
        answerEvents(chosen)
        // As the app stores a chosen event: the api item converted by the app's own code, then made active.
        val listed = EventsListItem(chosen)
        App.setActiveEvent(EventsApiDataSource().convertToEventWithTeam(listed.event, listed.team.team))

        val screen = launch()
        assertEquals(MainActivity::class.java, screen.javaClass)
        assertTrue(AppHost.visibleTexts(screen).contains("Night Run"))
    }

    @Test
    fun withoutConnectionTheSplashSaysSo() {
        // Not a name to look up: the JVM refuses this ambiguous IPv4 literal with UnknownHostException before any
        // DNS query (glibc, which would read it as 127.0.0.1, is never asked), as a device without a network does.
        System.setProperty(SERVER_OVERRIDE_PROPERTY, "http://0x7f.0.0.1:1/")
        val screen = launch()
        assertEquals(SplashActivity::class.java, screen.javaClass)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_internet_tv)?.visibility)
    }
}
