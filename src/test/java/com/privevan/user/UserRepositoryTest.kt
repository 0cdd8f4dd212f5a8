/*
 * Tests code activation against a server that answers Privevan__CheckCode from a JSON file in a
 * temporary folder, rewritten before each activation. code() builds a valid-code answer whose
 * validFor, needAuth and team vary, and activate() runs the repository's Rx call to its end and
 * returns its value or its error. The second test sends refusal messages through
 * EventDetailsViewModel and reads the dialog status each one becomes.
 */
package com.privevan.user

import com.privevan.App
import com.privevan.AppHost
import com.privevan.awaitMain
import com.privevan.preferences.Preferences
import com.privevan.stub.server.GameServer
import com.privevan.ui.events.EventJson.event
import com.privevan.ui.events.EventJson.team
import com.privevan.ui.events.EventJson.user
import com.privevan.ui.events.EventsViewModel.CodeActivationStatus
import com.privevan.ui.events.eventdetails.EventDetailsViewModel
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    @get:Rule
    val data = TemporaryFolder()
    private lateinit var server: GameServer

    @Before
    fun start() {
        // The server is started on the temporary folder, where answer() writes its files.
        server = AppHost.startServer(data.root.toPath())
    }

    @After
    fun stop() = AppHost.stop(server)

    private fun answer(json: String) = File(data.root, "Privevan__CheckCode.json").writeText(json)

    /**
     * The answer names event 101, team 7 (or JSON null) and user 12 with the api key "code-key".
     */
    private fun code(validFor: String, needAuth: Boolean = false, withTeam: Boolean = true) = answer(JSONObject()
            .put("_t", 1219).put("validFor", validFor).put("needAuth", needAuth).put("event", event(101))
            .put("team", if (withTeam) team(7, 11, listOf(12)) else JSONObject.NULL)
            .put("user", JSONObject().put("apiKey", "code-key").put("user", user(12)).put("wasTempUser", false)).toString())

    /**
     * Waits for the Rx call to finish, then gives its first value, an (event id, team id) pair,
     * and its first error; in each case here one of the two is null.
     */
    private fun activate(code: String): Pair<Pair<Int?, Int?>?, Throwable?> {
        val result = App.component().userRepository().activateCode(code).test()
        awaitMain { result.isTerminated }
        return result.values().firstOrNull() to result.errors().firstOrNull()
    }

    @Test
    fun codesSignInJoinOrAskForLoginOrPayment() {
        // The code goes out trimmed and upper-cased.
        code("discount")
        val discount = activate(" ab1c ").second as DiscountCodeError
        assertEquals(101, discount.eventId)
        // The error keeps the code as typed, while the server received the trimmed, upper-cased
        // "AB1C".
        assertEquals(" ab1c ", discount.code)
        assertEquals("AB1C", server.getCalls("Privevan__CheckCode").last().params.get("code").asString)

        code("teamUser", needAuth = true)
        assertTrue(activate("AB1C").second is LoginBeforeUsingCodeError)
        assertNull(Preferences.apiKey)

        code("team", withTeam = false)
        assertEquals("Team switching/creating unsuccessful.", activate("AB1C").second!!.message)
        assertNull(Preferences.apiKey)

        // A team-user code signs in as the user it came with and answers the event and team.
        code("teamUser")
        // Event 101 and team 7 from code(), with no error.
        assertEquals(Pair(101, 7) to null, activate("AB1C"))
        assertEquals("code-key", Preferences.apiKey)
        assertEquals(12, Preferences.userId)
    }

    @Test
    fun serverMessagesBecomeTheCodeDialogsStatus() {
        val vm = EventDetailsViewModel(App.component().eventsRepository(), App.component().userRepository())
        // The last entry, "code expired", comes out as ERROR_UNKNOWN.
        mapOf(
                "team full" to CodeActivationStatus.ERROR_TEAM_FULL,
                "user team ended" to CodeActivationStatus.ERROR_YOUR_TEAM_ALREADY_PLAYED,
                "invalid code" to CodeActivationStatus.ERROR_INVALID,
                "team ended" to CodeActivationStatus.ERROR_TEAM_GAME_ENDED,
                "multiple events" to CodeActivationStatus.ERROR_MULTIPLE_EVENTS,
                "code expired" to CodeActivationStatus.ERROR_UNKNOWN,
        ).forEach { (message, status) ->
            answer("""[null, "$message"]""")
            vm.joinByCode("AB1C", wasLoggedIn = false)
            // Waits for the status to leave LOADING; the server message doubles as the assertion's
            // label.
            awaitMain { vm.stateValue.codeActivationStatus != CodeActivationStatus.LOADING }
            assertEquals(message, status, vm.stateValue.codeActivationStatus)
        }
    }
}
