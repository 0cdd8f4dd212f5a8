package com.privevan

import android.app.Activity
import com.privevan.api.events.struct.EventsListItem
import com.privevan.stub.server.GameServer
import com.privevan.preferences.Preferences
import com.privevan.ui.events.data.EventsApiDataSource
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder

/**
 * What each test starts from: the game-server stand-in answering from files that the test writes, the host's
 * network, and the app's own ways of storing a signed-in user and a chosen game.
 */
abstract class AppTest {
    @get:Rule
    val data = TemporaryFolder()
    lateinit var server: GameServer

    @Before
    fun startHost() {
        server = AppHost.startServer(data.root.toPath())
        answer("Privevan__CheckAppVersion", """{"_t":1093,"forceUpdate":false,"hasUpdate":false}""")
        answer("Notifications__Get", """{"_t":1050,"fullPg":true,"notifications":[]}""")
    }

    @After
    fun stopHost() = AppHost.stop(server)

    /** The stand-in's answer to [method]: a result object, or a whole `[result, error]` pair. */
    fun answer(method: String, json: String) = File(data.root, "$method.json").writeText(json)

    fun launch(): Activity =
        AppHost.follow(AppHost.app.packageManager.getLaunchIntentForPackage(AppHost.app.packageName)!!)

    /** The params of the last call of [method] that the app sent, or fails if it sent none. */
    fun lastCall(method: String): GameServer.Call = server.getCalls(method).lastOrNull() ?: error("no $method sent")

    /** An events-list item: the sample's first event (a whole event's shape) with this id and title. */
    fun item(id: Int, title: String, team: String? = null): JSONObject {
        val sample = JSONObject(File("../stubs/server/sample/Events__GetEventsList.json").readText())
        return sample.getJSONArray("events").getJSONObject(0).apply {
            getJSONObject("event").put("id", id).put("title", title).put("hasTeam", team != null)
            team?.let { put("team", JSONObject(it)) }
        }
    }

    fun answerEvents(vararg items: JSONObject) =
        answer("Events__GetEventsList", """{"_t":1063,"defaultCountry":"LV","events":${items.toList()}}""")

    /** Signs [user] in through the app's own email login, as EmailLoginActivity does. */
    fun signIn(user: String = user()) {
        answer("Users__AuthWithMail", """{"_t":1055,"apiKey":"key-1","wasTempUser":false,"user":$user}""")
        answer("Users__SavePushToken", """{"_t":1046,"status":"ok"}""")
        App.component().userRepository().signInWithEmailAndPassword("ann@example.com", "secret1").subscribe()
        awaitMain { Preferences.userId != null }
    }

    /** Makes [item] the chosen game as the app stores one: converted by its own code, then made active. */
    fun storeGame(item: JSONObject) {
        val listed = EventsListItem(item)
        App.setActiveEvent(EventsApiDataSource().convertToEventWithTeam(listed.event, listed.team.team))
    }

    companion object {
        const val IMAGE = """{"w":1,"h":1,"small":"","medium":"","large":"","original":""}"""

        fun user(id: Int = 1, name: String = "Ann", tester: Boolean = false) =
            """{"id":$id,"name":"$name","surname":"Lee","email":"ann@example.com","isEmailValidated":true,"image":$IMAGE,
                "extra":{"isTester":$tester}}"""

        /** A team (EventsListTeam) with these users, the first its captain, and the given rights switched on. */
        fun team(id: Int = 9, title: String = "Night Owls", users: List<String> = listOf(user()), vararg rights: String): String {
            val can = listOf("canAddContent", "canInvite", "canChangeImage", "canChangeTitle", "canJoinAnother", "canLeave",
                "canChangeUsers", "canEnd", "canExtendTime", "canStart", "canPause").joinToString(",") { "\"$it\":${it in rights}" }
            return """{"_t":1061,"users":[],"team":{"id":$id,"title":"$title","image":$IMAGE,"captain":${users[0]},
                "users":$users,"invites":[],"inviteLink":"link","maxPlayers":5,"isTestTeam":false,"isStarted":false,
                "isPaused":false,$can}}"""
        }
    }
}
