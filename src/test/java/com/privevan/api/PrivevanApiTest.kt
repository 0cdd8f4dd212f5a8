/*
 * Calls PrivevanApi directly, with no screen: a batch ApiRequest of several methods goes to
 * GameServer, which answers each method from its JSON file in the temporary folder. The tests
 * check both what the server recorded and what the success and error listeners received. The API
 * is set up in @Before with a key and an event id and disposed in @After before the server stops.
 * Listeners are run through the main looper, so each test waits with awaitMain.
 */
package com.privevan.api

import com.privevan.AppHost
import com.privevan.awaitMain
import androidx.test.core.app.ApplicationProvider
import com.android.volley.VolleyError
import com.privevan.api.events.GetEventsList
import com.privevan.api.events.struct.EventsList
import com.privevan.api.privevan.CheckAppVersion
import com.privevan.api.privevan.struct.AppVersion

import com.privevan.stub.server.GameServer
import java.io.File
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivevanApiTest {
    @get:Rule
    val data = TemporaryFolder()
    private lateinit var server: GameServer

    @Before
    fun start() {
        server = AppHost.startServer(data.root.toPath())
        // Key and event id are set after init; the first test reads both back from what the server
        // received.
        PrivevanApi.init(ApplicationProvider.getApplicationContext(), OkHttpClient(), "1.0.82", "en", "www", false)
        PrivevanApi.setApiKey("key-1")
        PrivevanApi.setEventId(7)
    }

    @After
    fun stop() {
        // Disposed before the server stops, so the next test's init starts from fresh API state.
        PrivevanApi.dispose()
        AppHost.stop(server)
    }

    /**
     * Same file convention as AppTest.answer, but nothing is answered by default: each test writes
     * every method it calls.
     */
    private fun answer(method: String, json: String) = File(data.root, "$method.json").writeText(json)

    private fun versionCheck() = CheckAppVersion().apply { version = "1.0.82" }

    @Test
    fun batchDeliversEachParsedResultAndCarriesNamesKeyAndEvent() {
        answer("Privevan__CheckAppVersion", """{"_t":1093,"forceUpdate":true,"hasUpdate":true,"latestVersion":"2.0.0","minVersion":"1.9.0"}""")
        answer("Events__GetEventsList", """{"_t":1063,"defaultCountry":"LV","events":[]}""")
        var version: AppVersion? = null
        var events: EventsList? = null
        val check = versionCheck().apply { setOnSuccessListener { version = it } }
        val list = GetEventsList().apply { type = GetEventsList.TYPE_ALL; setOnSuccessListener { events = it } }

        // One request carries both methods; the server records one call per method, in the list's
        // order.
        PrivevanApi.call(ApiRequest(listOf(check, list)))
        awaitMain { version != null && events != null }

        assertEquals(true, version!!.forceUpdate)
        assertEquals("1.9.0", version!!.minVersion)
        assertEquals("LV", events!!.defaultCountry)
        val calls = server.calls
        assertEquals(listOf("Privevan__CheckAppVersion", "Events__GetEventsList"), calls.map { it.method })
        // Each call's m holds every method name in the batch, not just its own.
        assertEquals(listOf("Privevan__CheckAppVersion", "Events__GetEventsList"), calls[0].m)
        assertEquals("key-1", calls[0].apiKey)
        // The event id, set as the Int 7, arrives as the string "7".
        assertEquals("7", calls[0].eventId)
        assertEquals("1.0.82", calls[0].params.get("version").asString)
        // GetEventsList.TYPE_ALL is sent as "ALL".
        assertEquals("ALL", calls[1].params.get("type").asString)
    }

    @Test
    fun errorAnswersReachTheErrorListeners() {
        // A method answering "auth" fails the batch as ApiAuthError; each method hears its message.
        answer("Privevan__CheckAppVersion", """[null,"auth"]""")
        var requestError: VolleyError? = null
        var methodError: String? = null
        val onError = object : ApiRequest.OnErrorListener {
            override fun onError(volleyError: VolleyError) {
                requestError = volleyError
            }
        }
        // addOnErrorListener returns the request, so it can be passed straight to call.
        PrivevanApi.call(ApiRequest(listOf(versionCheck().apply { setOnErrorListener { methodError = it } })).addOnErrorListener(onError))
        awaitMain { requestError != null && methodError != null }
        // Both listeners hear the one failure: the request's as ApiAuthError, the method's as its
        // message.
        assertTrue(requestError is ApiError.ApiAuthError)
        assertEquals("authentication error", methodError)

        // A trailing error object fails the whole batch against its first method.
        answer("Privevan__CheckAppVersion", """{"_t":1093,"forceUpdate":false,"hasUpdate":false}""")
        // The method's own answer is a valid result; only this extra file makes the batch fail.
        File(data.root, "batch-error.json").writeText("""{"error":"event not active","ob":"closed"}""")
        // Cleared so that awaitMain waits for this second call's error rather than the first's.
        requestError = null
        var delivered: AppVersion? = null
        val check = versionCheck().apply { setOnSuccessListener { delivered = it } }
        PrivevanApi.call(ApiRequest(listOf(check, GetEventsList())).addOnErrorListener(onError))
        awaitMain { requestError != null }
        val error = requestError as ApiError
        assertEquals("event not active", error.serverMessage)
        assertEquals("closed", error.errorDescription)
        assertEquals("Privevan__CheckAppVersion", error.requestInfo)
        // The batch error keeps the success listener from firing even though the method's own
        // result parsed.
        assertEquals(null, delivered)
    }
}
